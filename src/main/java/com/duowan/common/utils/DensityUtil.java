package com.duowan.common.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to whole px, rounded as DimenUtils.dpToPx does.
     */
    public static int dip2px(Context context, float dp) {
        return (int) DimenUtils.dpToPx(context, dp);
    }
}
