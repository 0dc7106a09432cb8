/*
 * Callback interface that delivers a single result of type T1 through onResult.
 */
package com.bytedance.bdtracker;

public interface ResultListener<T1> {
    void onResult(T1 result);
}
