package com.bytedance.bdtracker;

/**
 * Lazy singleton: the first b(param) creates the instance through a(param), later calls return it.
 */
public abstract class k3<T, P> {

    private volatile T instance;

    protected abstract T a(P param);

    public final T b(P param) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = a(param);
                }
            }
        }
        return instance;
    }
}
