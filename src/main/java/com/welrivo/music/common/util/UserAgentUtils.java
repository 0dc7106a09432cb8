/*
 * Builds and caches an ampersand-separated user agent of the form music&<versionName>&adr, with
 * &<channel> appended when the manifest meta-data holds a non-empty UMENG_CHANNEL value.
 */
package com.welrivo.music.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class UserAgentUtils {

    private static String userAgent;

    public static String getUserAgent() {
        // The first result, including "" after a failure, is cached, and later calls never rebuild
        // it.
        if(userAgent != null){
            return userAgent;
        }
        try {
            PackageInfo packageInfo = AppContext.getPackageInfo();
            StringBuilder sb = new StringBuilder();
            sb.append("music");
            sb.append('&');
            sb.append(packageInfo.versionName);
            sb.append('&');
            sb.append("adr");
            ApplicationInfo appliInfo = AppContext.getApplication().getPackageManager()
                    .getApplicationInfo(AppContext.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, which lands in the catch
            // below.
            String channel = appliInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                sb.append('&');
                sb.append(channel);
            }
            userAgent = sb.toString();
        } catch (Exception e) {
            userAgent = "";
        }
        return userAgent;
    }
}
