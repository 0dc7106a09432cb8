package com.yancy.imageselector;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

/**
 * Loads the picker's thumbnails. It travels inside ImageConfig, so it is Serializable.
 */
public interface ImageLoader extends Serializable {

    void resume();

    void displayImage(Context context, String path, SimpleDraweeView imageView, int width, int height);

    void displayRoundImage(Context context, String path, SimpleDraweeView imageView, int width, int height);

    void pause();
}
