/*
 * Settings for one picker session, made only through Builder. The private constructor copies the
 * builder's values once, so builder calls made later do not change a config already built. The
 * file path, crop flag, aspect ratio and output size are constants that no builder method sets.
 * Serializable works here because ImageLoader itself extends Serializable.
 */
package com.yancy.imageselector;

import java.io.Serializable;

/**
 * What the picker shows and returns: media type (1 images, 2 videos), single or multiple choice up
 * to maxCount, the camera cell, the title bar colours and the tag handed back as "open_tag".
 */
public class ImageConfig implements Serializable {

    private final ImageLoader imageLoader;
    private final int mediaType;
    private final boolean multiSelect;
    private final int maxCount;
    private final boolean showCamera;
    private final String openTag;
    private final int titleBgColor;
    private final int titleTextColor;
    private final String filePath = "/Pictures";
    /**
     * Fixed at false; no builder method changes it.
     */
    private final boolean crop = false;
    /**
     * The 1:1 aspect and the 500 by 500 output below are fixed in the same way.
     */
    private final int aspectX = 1;
    private final int aspectY = 1;
    private final int outputX = 500;
    private final int outputY = 500;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        mediaType = builder.mediaType;
        multiSelect = builder.multiSelect;
        maxCount = builder.maxCount;
        showCamera = builder.showCamera;
        openTag = builder.openTag;
        titleBgColor = builder.titleBgColor;
        titleTextColor = builder.titleTextColor;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Stored without checks; in multi-select the picker compares it with the selection size, so
     * zero or below blocks every pick.
     */
    public int getMaxCount() {
        return maxCount;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public String getOpenTag() {
        return openTag;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    /** The camera's folder under external storage, with a leading separator. */
    public String getFilePath() {
        return filePath;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        /**
         * Defaults: images, multiple choice up to 9, no camera cell, an opaque dark title bar with
         * opaque white text.
         */
        private int mediaType = 1;
        private boolean multiSelect = true;
        private int maxCount = 9;
        private boolean showCamera = false;
        private String openTag;
        private int titleBgColor = 0xFF1B1924;
        private int titleTextColor = 0xFFFFFFFF;

        /**
         * The loader is the one value the caller must give; every other field has a default.
         */
        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** A tap on an item returns it at once. */
        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        /**
         * There is no range check; values below 1 are stored as given.
         */
        public Builder maxCount(int count) {
            maxCount = count;
            return this;
        }

        /**
         * Only asks for the camera cell; the picker shows it just for images, media type 1.
         */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /**
         * Returned unchanged as "open_tag", or null if never set.
         */
        public Builder openTag(String tag) {
            openTag = tag;
            return this;
        }

        /** 1 images, 2 videos. */
        public Builder mediaType(int type) {
            mediaType = type;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
