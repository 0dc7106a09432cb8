package com.welvarix.sys.ces;

import android.content.Context;

import com.bytedance.bdtracker.ApplicationProvider;

/**
 * State of the signing SDK: j is set once a signed session was made; b_3 is an optional context
 * that c.a() prefers over the application's.
 */
public class b {

    public static boolean j;

    private static b instance;

    public Context b_3;

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** The package name. */
    public static String b() {
        return context().getPackageName();
    }

    /** The signing certificate's SHA-1. */
    public static String c() {
        return c.a();
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String d() {
        try {
            Context context = context();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static Context context() {
        return a().b_3 != null ? a().b_3 : ApplicationProvider.getApplication().getApplicationContext();
    }
}
