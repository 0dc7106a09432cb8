// Stand-in for the result source that ResultObserver receives.
package com.bytedance.bdtracker;

public interface ResultSource {
}
