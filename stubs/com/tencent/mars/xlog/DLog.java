// Stand-in for the Mars xlog logging facade: writes to android.util.Log, no log files.
package com.tencent.mars.xlog;

import android.util.Log;

public class DLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Flushes and closes the log file; there is none here.
     */
    public static void appenderClose() {
    }
}
