// Stand-in for the funbox utility library: the main-thread handler, a background pool, and callbacks delivered on the main thread.
package com.funbox.lang.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class MainHandler {
    private static Handler handler;
    private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MainHandler-bg");
            t.setDaemon(true);
            return t;
        }
    });

    private MainHandler() {
    }

    public interface Callback<T> {
        void onResult(T value);
    }

    public interface PairCallback<A, B> {
        void onResult(A first, B second);
    }

    /** A job handed to the background pool. */
    public static final class Task {
        final Future<?> future;

        Task(Future<?> future) {
            this.future = future;
        }
    }

    /** The Handler of the main looper. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postToMain(Runnable r) {
        getHandler().post(r);
    }

    /** Runs the job on a pool thread, never on the main thread. */
    public static Task runInBackground(Runnable r) {
        return new Task(pool.submit(r));
    }

    /** Calls the callback (when not null) with the value on the main thread. */
    public static <T> void deliver(final Callback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(value);
            }
        });
    }

    public static <A, B> void deliverPair(final PairCallback<A, B> callback, final A first, final B second) {
        if (callback == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(first, second);
            }
        });
    }
}
