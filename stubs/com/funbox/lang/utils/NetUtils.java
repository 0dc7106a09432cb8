// Stand-in for the funbox utility library: the device's network state from ConnectivityManager.
package com.funbox.lang.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtils {

    public enum NetType {
        NULL,
        WIFI,
        MOBILE
    }

    private NetUtils() {
    }

    public static NetType getNetType() {
        Context context = ActivityThread.currentApplication();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NULL;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
