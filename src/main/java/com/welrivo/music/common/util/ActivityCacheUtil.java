package com.welrivo.music.common.util;

import android.content.Context;

/**
 * One cached text value of a screen, kept in its own preferences file.
 */
public class ActivityCacheUtil {

    public static void saveValue(Context context, String value) {
        context.getSharedPreferences("activity_cache", Context.MODE_PRIVATE)
                .edit().putString(context.getClass().getName(), value).apply();
    }
}
