package com.bytedance.bdtracker;

/** Sleeps the calling thread. */
public class qd {

    public static void a(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
