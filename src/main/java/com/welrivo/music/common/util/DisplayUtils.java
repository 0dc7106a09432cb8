/*
 * Converts dp to pixels and reports screen size using the registered Application's current
 * DisplayMetrics.
 */
package com.welrivo.music.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        Resources resources = AppContext.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the truncating cast rounds to nearest. For example, 2dp at density
        // 2.75 is 5.5, which becomes 6.0 and then 6.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContext.getApplication().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppContext.getApplication().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
