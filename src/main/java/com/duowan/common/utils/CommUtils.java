/*
 * Static helpers that read package data through the Application held by AppContext: manifest
 * meta-data, package info, the version name, a user agent built from the two and cached, a client
 * id taken from CommManager, and the app cache directory. The cache directory is on external
 * storage when it is mounted and in the internal cache otherwise.
 */
package com.duowan.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.welrivo.music.common.util.AppContext;
import com.bytedance.bdtracker.CommManager;
import com.bytedance.bdtracker.Constants;

import java.io.File;
import java.text.DecimalFormat;

public class CommUtils {

    private static final String TAG = CommUtils.class.getSimpleName();

    /**
     * Filled on the first getUserAgent call and never reset, so later changes to the version or
     * channel are not reflected.
     */
    private static String userAgent = null;

    private static DecimalFormat fileSizeFormat = new DecimalFormat("#.00");

    /**
     * Returns null for an empty key or when the manifest has no meta-data, and otherwise tries a
     * string value first and then an integer value.
     */
    public static String getMetaData(String keyName) {

        if (TextUtils.isEmpty(keyName))
            return null;

        String value = null;
        ApplicationInfo info = null;

        try {
            Application application = AppContext.getApplication();
            info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);

            if (info != null && info.metaData != null) {
                value = info.metaData.getString(keyName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A numeric meta-data value is not returned by getString, so it is read again with
            // getInt. Bundle.getInt yields 0 when nothing matches, so a missing key returns "0"
            // rather than null.
            if (info != null && info.metaData != null && TextUtils.isEmpty(value)) {
                value = String.valueOf(info.metaData.getInt(keyName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String getHiidoClientId() {
        // Never returns null: an empty or null id from CommManager is logged and turned into "".
        String hiidoClientID = CommManager.getHiidoClientId();
        if (!TextUtils.isEmpty(hiidoClientID)) {
            return hiidoClientID;
        } else {
            Log.e(TAG, "CommManager.getHiidoClientID() is null");
            return "";
        }
    }

    /**
     * Any failure gives null, so callers that dereference the result directly depend on the lookup
     * succeeding.
     */
    public static PackageInfo getPackageInfo() {
        try {
            Application application = AppContext.getApplication();
            return application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserAgent() {
        if (userAgent == null) {
            // For example, versionName "2.1" and channel "abc" give "adr&2.1&abc". A missing
            // channel appears as "0" or "null", depending on what getMetaData returns.
            userAgent = String.format("adr&%s&%s",
                    getVersionName(),
                    getMetaData("UMENG_CHANNEL"));
        }

        return userAgent;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            // Used when package info could not be read.
            return "1.0.0";
        }

        return info.versionName;
    }

    public enum CacheFileType {
        ROOT, DATA, IMAGE, TMP,GIFT,VIDEO,AUDIO
    }

    public static File getAppCacheDir(Context context) {
        File file;
        // 1.检测有没有sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The folder name comes from the CommManager config when a custom directory is set,
            // and from Constants.DEFAULT_DIR otherwise. The same rule applies on both storage
            // branches.
            file = new File(Environment.getExternalStorageDirectory(),CommManager.hasCustomDir() ? CommManager.getConfig().getDirName() : Constants.DEFAULT_DIR);
        }
        else
            file = new File(context.getCacheDir(), CommManager.hasCustomDir() ? CommManager.getConfig().getDirName() : Constants.DEFAULT_DIR);

        // The directory is created on demand, and the result of mkdirs is not checked, so the
        // returned File may not exist.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getClientId() {
        return getHiidoClientId();
    }

}
