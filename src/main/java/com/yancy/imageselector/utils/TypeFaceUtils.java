package com.yancy.imageselector.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface of the grid's labels (numbers, GIF, duration).
 */
public enum TypeFaceUtils {
    TYPEFACE;

    public void apply(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
