package com.yancy.imageselector;

import android.support.v4.content.FileProvider;

/**
 * Hands the camera app the file to write the photo into (authority <package>.imageselector.provider).
 */
public class ImageSelectorFileProvider extends FileProvider {
}
