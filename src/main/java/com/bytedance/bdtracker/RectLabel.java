/*
 * Takes a screen rectangle and a name but stores neither value.
 */
package com.bytedance.bdtracker;

import android.graphics.Rect;

public class RectLabel {

    public RectLabel(Rect screenRect, String name) {
    }
}
