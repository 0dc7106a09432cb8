package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker for the config. The result comes back to the activity with request code 1002.
 */
public class b {

    public static final int REQUEST_CODE = 1002;

    public static void a(Activity activity, ImageConfig config) {
        ImageConfigFactory.setImageConfig(config);
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), REQUEST_CODE);
    }
}
