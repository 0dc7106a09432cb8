package com.duowan.openshare.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareItemStyler {
    /**
     * Zero or negative width or height becomes WRAP_CONTENT. Margin and size are applied only when
     * positive, color when non-zero (an opaque ARGB color is negative). Sizes are raw pixels, so
     * textSize 36 gives 36px on every screen density.
     */
    public static void applyStyle(View iconView, TextView textView, int width, int height, int buttonMarginBottom, int textColor, int textSize) {

        LinearLayout.LayoutParams params;
        if (width <= 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params = new LinearLayout.LayoutParams(width, height);
        if (buttonMarginBottom > 0) {
            params.setMargins(0, 0, 0, buttonMarginBottom);
        }
        // iconView must be non-null. textView is touched only when textColor is non-zero or
        // textSize is positive.
        iconView.setLayoutParams(params);
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
