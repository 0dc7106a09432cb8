package com.yancy.imageselector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFileUtils {

    /**
     * A new file for the camera: in filePath under external storage when it is there, else in the
     * app's cache.
     */
    public static File createTmpFile(Context context, String filePath) {
        File dir = null;
        if (StorageUtils.hasExternalStorage()) {
            dir = new File(Environment.getExternalStorageDirectory() + filePath);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, StorageUtils.createFileName());
    }
}
