/*
 * Observer that receives a result together with the ResultSource that produced it.
 */
package com.bytedance.bdtracker;

public interface ResultObserver extends ObserverBase {
    void onResult(ResultSource source, Object result);
}
