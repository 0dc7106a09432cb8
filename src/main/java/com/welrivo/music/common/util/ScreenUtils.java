package com.welrivo.music.common.util;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * The system status bar height in px; 0 when the system does not say.
     */
    public static int getStatusBarHeight() {
        Resources res = AppContext.getApplication().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
