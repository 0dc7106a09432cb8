// Stand-in for the LanSo video editor SDK's entry point: it only sets the folder where the editors write their new files.
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.File;

public class LanSoEditor {

    private static File boxDir;

    /** Sets the folder for the editors' output files (the key is not checked). */
    public static void initSDK(Context context, String key) {
        File parent = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        boxDir = new File(parent, "lansongBox");
    }

    /** A new, not yet existing path in the box folder with the given suffix (".mp3"). */
    static synchronized String newPath(String suffix) {
        File dir = boxDir != null ? boxDir : new File(System.getProperty("java.io.tmpdir"), "lansongBox");
        dir.mkdirs();
        File f;
        do {
            f = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + suffix);
        } while (f.exists());
        return f.getAbsolutePath();
    }
}
