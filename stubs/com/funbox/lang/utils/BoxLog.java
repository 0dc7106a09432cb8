// Stand-in for the funbox utility library's logger.
package com.funbox.lang.utils;

import android.util.Log;

public final class BoxLog {
    private BoxLog() {
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
