/*
 * Bundles the size, compression format, quality, output directory, file name and EXIF data for
 * saving a bitmap into one object fixed at construction.
 */
package com.bytedance.bdtracker;

import android.graphics.Bitmap;

import com.yalantis.ucrop.model.ExifInfo;

public class ImageSaveOptions {
    private Bitmap.CompressFormat format;
    private String fileName;
    private String directory;
    private ExifInfo exifInfo;
    private int quality;
    private int width;
    private int height;

    /**
     * Stores every argument as given, with no range or null checks; there are no setters, so these
     * values stay fixed after this call.
     */
    public ImageSaveOptions(int width, int height, Bitmap.CompressFormat format, int quality, String directory, String fileName, ExifInfo exifInfo) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
        this.exifInfo = exifInfo;
    }

    public Bitmap.CompressFormat getFormat() {
        return this.format;
    }

    public int getQuality() {
        return this.quality;
    }

    public ExifInfo getExifInfo() {
        return this.exifInfo;
    }

    public String getDirectory() {
        return this.directory;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
