// Stand-in for the observer base of ResultObserver.
package com.bytedance.bdtracker;

public interface ObserverBase {
}
