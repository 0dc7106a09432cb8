// Stand-in for the funbox request library: a prepared call of one or more requests, run once with a cache policy.
package com.funbox.lang.wup;

public class WupCancelable {
    final Object tag;
    final WupRequest<?>[] requests;
    volatile boolean cancelled;
    volatile okhttp3.Call call;

    WupCancelable(Object tag, WupRequest<?>[] requests) {
        this.tag = tag;
        this.requests = requests;
    }

    /** Runs the requests off the main thread; the callback (may be null) gets each answer on the main thread. */
    public WupCancelable execute(CachePolicy policy, WupCallback callback) {
        WupClient.run(this, policy, callback);
        return this;
    }

    /** Drops the callback and stops the request on the way. */
    public void cancel() {
        cancelled = true;
        okhttp3.Call c = call;
        if (c != null) {
            c.cancel();
        }
        WupClient.forget(this);
    }
}
