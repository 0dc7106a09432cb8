/*
 * Builds and caches the app's version tag from package info plus a channel read from manifest
 * meta-data. It also exposes the Hiido device id for the current Application.
 */
package com.welrivo.music.common.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.yy.hiidostatis.api.HiidoSDK;

public class AppVersionInfo {
    /**
     * Cache for getVersionString, where null means not built yet. A failed build stores an empty
     * string, which is never rebuilt because only null triggers a build.
     */
    public static String versionString;

    /**
     * Same value as getHiidoId.
     */
    public static String getHiidoDeviceId() {
        return getHiidoId();
    }

    public static String getHiidoId() {
        return HiidoSDK.instance().getHdid(AppContext.getApplication());
    }

    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            Application app = AppContext.getApplication();
            pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
        }
        return pi;
    }

    /**
     * With versionName 1.2.0 and channel c1 the result is music&1.2.0&adr&c1. With no channel it
     * is music&1.2.0&adr.
     */
    public static String getVersionString() {
        if (AppVersionInfo.versionString != null) {
            return AppVersionInfo.versionString;
        }
        // A null packageInfo, missing meta-data or a lookup failure each throw an Exception here.
        // That stores the empty string permanently.
        try {
            PackageInfo packageInfo = AppVersionInfo.getPackageInfo();
            StringBuilder sb =
                    new StringBuilder("music&").append(packageInfo.versionName).append('&')
                            .append("adr");
            Application app = AppContext.getApplication();
            ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The NullPointerException
            // then takes the catch path.
            String channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                sb.append('&').append(channel);
            }
            AppVersionInfo.versionString = sb.toString();
        } catch (Exception e) {
            AppVersionInfo.versionString = "";
        }
        return AppVersionInfo.versionString;
    }
}
