/*
 * Asks the platform media scanner to index a newly written file. A scan-file broadcast covers the
 * file itself. The parent directory is then scanned through MediaScannerConnection on KitKat and
 * later, or announced with a media-mounted broadcast on older releases. Every throwable is caught
 * and printed, so callers never see a failure.
 */
package com.welrivo.music.common.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class MediaScanUtils {

    static {
        new MediaScanUtils();
    }

    private MediaScanUtils() {
        new MediaMetadataRetriever();
    }

    //兼容ANdroid4.4以上版本
    public static void scanMediaFile(Context context, File saveFile) {
        try {
            File parentDir = saveFile.getParentFile();

            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(saveFile)));
            // Both branches need saveFile to have a parent directory; if it has none, the
            // exception lands in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(context,
                        new String[]{parentDir.getAbsolutePath()}, null, null);
            } else {// low kitkat
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(parentDir)));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
