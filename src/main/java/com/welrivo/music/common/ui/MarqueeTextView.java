/*
 * A TextView that reports itself focused at all times, so its marquee scrolls even when another
 * view holds input focus.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // 这里必须要返回true ，否则跑马灯不会起作用
        return true;
    }
}
