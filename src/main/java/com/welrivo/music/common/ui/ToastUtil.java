/*
 * Shows toasts through two reused Toast instances: a plain system toast and a custom one with an
 * optional icon. init must be called with the Application before any show method, or checkInit
 * throws. Public methods go through dispatchSimple or dispatchCustom, which run the show step
 * directly on the main thread or post it there from other threads. The show step then updates the
 * shared toast and posts the actual show to the main handler.
 */
package com.welrivo.music.common.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivo.music.R;
import com.welrivo.music.common.util.DisplayUtils;

public class ToastUtil {

    private static Application appContext;
    private static Handler mainHandler;
    /**
     * Created on first use and then reused, so a new message replaces the previous one instead of
     * queuing another toast.
     */
    private static Toast simpleToast;
    private static Toast customToast;
    /**
     * Child views of the custom toast's layout, looked up once when customToast is created and
     * rewritten on each show.
     */
    private static TextView toastText;
    private static ImageView toastIcon;

    private static void showSimple(CharSequence s, int duration) {
        checkInit();
        if (simpleToast == null) {
            simpleToast = Toast.makeText(appContext, s, duration);
        }
        // Cancelling before the update takes down any toast still on screen, so the new text
        // appears at once.
        simpleToast.cancel();
        simpleToast.setText(s);
        simpleToast.setDuration(duration);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                simpleToast.show();
            }
        });
    }

    public static void showShort(CharSequence s) {
        dispatchSimple(s, Toast.LENGTH_SHORT);
    }

    private static void dispatchCustom(final CharSequence s, final int iconRes, final int duration) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showCustom(s, iconRes, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showCustom(s, iconRes, duration);
                }
            });
        }
    }

    public static void init(Application app) {
        // Later calls are ignored, so the first Application and its main-thread handler are kept.
        if (appContext == null) {
            appContext = app;
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void dispatchSimple(final CharSequence s, final int duration) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            showSimple(s, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSimple(s, duration);
                }
            });
        }
    }

    public static void showErrorRes(int res) {
        checkInit();
        // checkInit runs before the resource lookup because appContext is needed to resolve the
        // string id.
        dispatchCustom(appContext.getResources().getString(res), R.drawable.kv_toast_error_ic, Toast.LENGTH_SHORT);
    }

    public static void showSuccessRes(int res) {
        checkInit();
        dispatchCustom(appContext.getResources().getString(res), R.drawable.nor_toast_success_ic, Toast.LENGTH_SHORT);
    }

    private static void showCustom(CharSequence s, int iconRes, int duration) {
        checkInit();
        if (customToast == null) {
            customToast = new Toast(appContext);
            View customView = LayoutInflater.from(appContext).inflate(R.layout.kv_toast_layout, null);
            toastIcon = (ImageView) customView.findViewById(R.id.toast_icon);
            toastText = (TextView) customView.findViewById(R.id.toast_text);
            customToast.setView(customView);
            customToast.setGravity(Gravity.CENTER, 0, 10);
        }
        // Padding is converted and applied on every show: 7.5 dp left and right and 15 dp top and
        // bottom, turned into pixels by DisplayUtils.
        int paddingH = DisplayUtils.dpToPx(7.5f);
        int paddingV = DisplayUtils.dpToPx(15f);
        customToast.getView().setPadding(paddingH, paddingV, paddingH, paddingV);
        // An iconRes of 0, as showPlain passes, hides the icon; any positive resource id is shown.
        if (iconRes > 0) {
            toastIcon.setVisibility(View.VISIBLE);
            toastIcon.setImageResource(iconRes);
        } else {
            toastIcon.setVisibility(View.GONE);
        }
        toastText.setText(s);
        customToast.setDuration(duration);
        // The show runs 150 ms after the views are updated and always goes through the main
        // handler, even when already on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                customToast.show();
            }
        }, 150L);
    }

    public static void showError(CharSequence s) {
        dispatchCustom(s, R.drawable.kv_toast_error_ic, Toast.LENGTH_SHORT);
    }

    public static void showPlain(CharSequence s) {
        dispatchCustom(s, 0, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence s) {
        dispatchCustom(s, R.drawable.nor_toast_success_ic, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int res) {
        checkInit();
        dispatchSimple(appContext.getResources().getString(res), Toast.LENGTH_SHORT);
    }

    private static void checkInit() {
        // Every show path calls this before it touches appContext or the toasts.
        if (appContext == null) {
            throw new RuntimeException("BoxToast未初始化");
        }
    }
}
