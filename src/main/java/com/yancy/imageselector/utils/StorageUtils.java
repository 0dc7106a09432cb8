/*
 * Reports whether external storage is mounted and builds time-stamped JPEG names;
 * ImageFileUtils.createTmpFile uses both to place a new camera photo.
 */
package com.yancy.imageselector.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {

    /**
     * Only the fully mounted state counts; a read-only mount returns false.
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new photo's name, from the time: IMG_20240101_120000_123.jpg */
    public static String createFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
