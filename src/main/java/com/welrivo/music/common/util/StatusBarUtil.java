package com.welrivo.music.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the content is laid out under a transparent status bar.
 */
public class StatusBarUtil {

    private static final int IMMERSIVE_FLAGS =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * Back to the plain status bar.
     */
    public static void destroyImmersionBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
    }

    public static void getImmersionBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
    }

    /**
     * Like getImmersionBar, and the view statusViewId takes the status bar's height so the
     * content below it starts under the bar.
     */
    public static void getImmersionBarWithStatusView(Activity activity, int statusViewId) {
        getImmersionBar(activity);
        View statusView = activity.findViewById(statusViewId);
        if (statusView != null) {
            ViewGroup.LayoutParams lp = statusView.getLayoutParams();
            lp.height = ScreenUtils.getStatusBarHeight();
            statusView.setLayoutParams(lp);
        }
    }
}
