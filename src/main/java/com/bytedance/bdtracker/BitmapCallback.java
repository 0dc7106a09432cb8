/*
 * Receives a bitmap once it has been loaded.
 */
package com.bytedance.bdtracker;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
