/*
 * Sets uCrop to JPEG output and, when the picker holds a config, paints uCrop's toolbar and status
 * bar in the config's title background colour and its toolbar widgets in the title text colour.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.graphics.Bitmap;

import com.yalantis.ucrop.UCrop;

/**
 * Gives uCrop's screen the picker's title bar colours.
 */
public class CropLauncher {

    public static void applyOptions(UCrop uCrop, Activity activity) {
        ImageConfig config = ImageConfigFactory.getImageConfig();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Without a held picker config, only the JPEG format is applied and uCrop keeps its
        // default colours.
        if (config != null) {
            options.setToolbarColor(config.getTitleBgColor());
            options.setStatusBarColor(config.getTitleBgColor());
            options.setToolbarWidgetColor(config.getTitleTextColor());
        }
        uCrop.withOptions(options);
    }
}
