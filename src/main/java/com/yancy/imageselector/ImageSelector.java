package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker for the config. The result comes back to the activity with request code 1002.
 */
public class ImageSelector {

    public static final int REQUEST_CODE = 1002;

    public static void open(Activity activity, ImageConfig config) {
        ImageConfigFactory.setImageConfig(config);
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_CODE);
    }
}
