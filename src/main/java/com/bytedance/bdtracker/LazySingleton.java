package com.bytedance.bdtracker;

/**
 * Lazy singleton: the first get(param) creates the instance through create(param), later calls
 * return it.
 */
public abstract class LazySingleton<T, P> {

    private volatile T instance;

    protected abstract T create(P param);

    public final T get(P param) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(param);
                }
            }
        }
        return instance;
    }
}
