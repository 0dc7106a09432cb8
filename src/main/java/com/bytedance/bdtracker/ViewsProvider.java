package com.bytedance.bdtracker;

import android.view.View;

/**
 * An activity whose views a fullscreen video player hides and shows again.
 */
public interface ViewsProvider {
    View[] getViews();
}
