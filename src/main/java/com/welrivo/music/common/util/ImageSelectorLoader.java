/*
 * Adapts the image selector library's ImageLoader interface to FrescoLoader. File paths become
 * file Uris, the requested width and height become resize options, and pause and resume go to the
 * shared pipeline.
 */
package com.welrivo.music.common.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.ImageLoader;

import java.io.File;

public class ImageSelectorLoader implements ImageLoader {
    @Override
    public void resume() {
        FrescoLoader.getInstance().resume();
    }

    @Override
    public void displayImage(Context context, String path, SimpleDraweeView imageView, int w, int h) {
        DLog.d("ImageSelectorLoader", "displayImage path:%s, w:%d, h:%d", path, w, h);
        // ResizeOptions.forDimensions returns null when either dimension is 0 or less. In that
        // case FrescoLoader waits for the view's layout instead of binding at once.
        FrescoLoader.getInstance().loadImage(imageView, Uri.fromFile(new File(path)),
                ResizeOptions.forDimensions(w, h));
    }

    @Override
    public void displayRoundImage(Context context, String path, SimpleDraweeView imageView, int w, int h) {
        DLog.d("ImageSelectorLoader", "displayRoundImage path:%s, w:%d, h:%d", path, w, h);
        // Gets FrescoLoader's fixed white overlay and 2dp corner radius.
        FrescoLoader.getInstance().loadRoundImage(imageView, Uri.fromFile(new File(path)),
                ResizeOptions.forDimensions(w, h));
    }

    @Override
    public void pause() {
        FrescoLoader.getInstance().pause();
    }

}
