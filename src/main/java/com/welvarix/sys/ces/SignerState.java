package com.welvarix.sys.ces;

import android.content.Context;

import com.bytedance.bdtracker.ApplicationProvider;

/**
 * State of the signing SDK: sessionReady is set once a signed session was made; context is an
 * optional context that SessionSigner.certificateSha1() prefers over the application's.
 */
public class SignerState {

    public static boolean sessionReady;

    private static SignerState instance;

    public Context context;

    public static synchronized SignerState getInstance() {
        if (instance == null) {
            instance = new SignerState();
        }
        return instance;
    }

    /** The package name. */
    public static String packageName() {
        return context().getPackageName();
    }

    /** The signing certificate's SHA-1. */
    public static String certificateSha1() {
        return SessionSigner.certificateSha1();
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String versionName() {
        try {
            Context context = context();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static Context context() {
        return getInstance().context != null ? getInstance().context : ApplicationProvider.getApplication().getApplicationContext();
    }
}
