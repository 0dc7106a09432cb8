/*
 * Writes debug lines through DLog, either under a fixed tag or under a tag the caller gives.
 */
package com.bytedance.bdtracker;

import com.tencent.mars.xlog.DLog;

/**
 * Debug logging through DLog.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(Object msg) {
        // String.valueOf turns a null msg into "null" instead of throwing.
        DLog.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        DLog.d(tag, String.valueOf(msg));
    }
}
