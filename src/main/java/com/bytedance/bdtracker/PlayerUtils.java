/*
 * Finds the Activity behind any Context and uses it to undo fullscreen changes. showNavKey
 * restores saved system UI flags on the window's decor view. showSupportActionBar shows the
 * support action bar and drops the fullscreen window flag. Each of them does nothing when no
 * suitable Activity is found.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Activity helpers for the video players.
 */
public class PlayerUtils {

    public static Activity findActivity(Context context) {
        // Walks the wrapper chain through getBaseContext; an Application's chain ends at a base
        // that is not a wrapper, which yields null.
        while (context instanceof ContextWrapper) {
            // Checked before unwrapping because an Activity is itself a ContextWrapper.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        Activity activity = findActivity(context);
        // Null for an Activity that is not an AppCompatActivity, as well as when none is found.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * Restores the system UI flags saved before fullscreen.
     */
    public static void showNavKey(Context context, int systemUiVisibility) {
        Activity activity = findActivity(context);
        if (activity != null) {
            // The flags are set as a whole, replacing the current ones, so the caller must pass
            // the exact value saved before fullscreen.
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity == null) {
            return;
        }
        ActionBar bar = activity.getSupportActionBar();
        // Only shows the bar; passing false leaves it as it is rather than hiding it.
        if (actionBar && bar != null) {
            bar.show();
        }
        if (statusBar) {
            // Clearing FLAG_FULLSCREEN brings the status bar back.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
