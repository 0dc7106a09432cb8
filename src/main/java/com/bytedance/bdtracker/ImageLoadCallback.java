package com.bytedance.bdtracker;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yalantis.ucrop.model.ExifInfo;

/**
 * Success gets the decoded bitmap with its EXIF info and name, with extra possibly null. Failures
 * go to onError.
 */
public interface ImageLoadCallback {
    void onBitmapDecoded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String name, @Nullable String extra);

    void onError(@NonNull Exception exception);
}
