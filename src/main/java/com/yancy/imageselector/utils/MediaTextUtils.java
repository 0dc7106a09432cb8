package com.yancy.imageselector.utils;

import java.util.Locale;

/**
 * Text helpers of the grid.
 */
public class MediaTextUtils {

    /** A video's length (ms) as m:ss, e.g. 75000 gives 1:15. */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** A file name's extension without the dot, "" if it has none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
