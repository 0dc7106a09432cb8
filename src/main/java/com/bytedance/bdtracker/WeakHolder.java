package com.bytedance.bdtracker;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly; get() is null once the target is gone.
 */
public class WeakHolder<T> {

    private final WeakReference<T> ref;

    public WeakHolder(T target) {
        ref = new WeakReference<>(target);
    }

    public T get() {
        return ref.get();
    }
}
