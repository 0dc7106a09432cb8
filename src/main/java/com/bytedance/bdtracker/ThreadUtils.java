/*
 * An interrupt cuts the sleep short without throwing, and the thread's interrupt flag is set again
 * for the caller to check.
 */
package com.bytedance.bdtracker;

/** Sleeps the calling thread. */
public class ThreadUtils {

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
