/*
 * Converts dp to pixels using the display density; the added 0.5 rounds when callers truncate.
 */
package com.duowan.common.utils;

import android.content.Context;

public class DimenUtils {
	public static float dpToPx(Context context, float dps) {
		float scale = context.getResources().getDisplayMetrics().density;
		return dps * scale + 0.5f;
	}
}
