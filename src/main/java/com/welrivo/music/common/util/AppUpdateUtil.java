package com.welrivo.music.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.common.utils.CommUtils;
import com.duowan.common.utils.UpgradeChecker;

/**
 * The upgrade check for the main screen: calls back only when the server offers a newer version
 * than the installed one.
 */
public class AppUpdateUtil {

    public static void checkUpdate(Activity activity, boolean isAuto,
            final UpgradeChecker.UpgradeCallback callback) {
        UpgradeChecker.checkUpgrade(activity, isAuto, new UpgradeChecker.UpgradeCallback() {
            @Override
            public void onVersionInfo(ServerVersionInfo info) {
                if (info != null && isNewer(info)) {
                    callback.onVersionInfo(info);
                }
            }
        });
    }

    private static boolean isNewer(ServerVersionInfo info) {
        try {
            return Integer.parseInt(info.newVersion) > CommUtils.getPackageInfo().versionCode;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the download page in the browser. */
    public static void openBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
