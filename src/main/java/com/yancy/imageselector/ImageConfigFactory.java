package com.yancy.imageselector;

/**
 * Holds the config of the picker that is open, for its screens (picker, camera).
 */
public class ImageConfigFactory {

    private static ImageConfig imageConfig;

    public static ImageConfig getImageConfig() {
        return imageConfig;
    }

    public static void setImageConfig(ImageConfig config) {
        imageConfig = config;
    }
}
