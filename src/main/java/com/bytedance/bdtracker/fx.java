package com.bytedance.bdtracker;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly; a() is null once the target is gone.
 */
public class fx<T> {

    private final WeakReference<T> ref;

    public fx(T target) {
        ref = new WeakReference<>(target);
    }

    public T a() {
        return ref.get();
    }
}
