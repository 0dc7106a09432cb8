/*
 * Shows a centered progress overlay with a message on top of an activity's content frame, adding
 * it the first time show runs and keeping it attached across hide and show. hide only changes
 * visibility, so the next show reuses the inflated views. dismiss detaches the views and clears
 * the fields, so a later show inflates them again. An optional full-screen mask placed beneath the
 * progress layout absorbs touches while it is visible.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivo.music.R;

public class LoadingView {

    private View progressLayout;
    private View maskView;
    /**
     * Read only when show builds the views: when true, a touch-absorbing mask is added before the
     * progress layout; it has no effect on a layout already attached.
     */
    private boolean touchBlocked;
    private TextView messageView;
    private Activity activity;
    /**
     * Chooses between the indeterminate and determinate layouts, and is read only when the layout
     * is inflated.
     */
    private boolean indeterminate;

    public LoadingView(Activity activity) {
        // The one-argument form uses the indeterminate layout.
        this(activity, true);
    }

    public LoadingView(Activity activity, boolean indeterminate) {
        this.activity = activity;
        this.indeterminate = indeterminate;
    }

    public void dismiss() {
        if (progressLayout != null) {
            FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            progressLayout.setVisibility(View.GONE);
            // Both views are removed from the android.R.id.content frame they were added to in
            // show, and the references are nulled, so isShowing turns false and the next show
            // rebuilds them.
            decorView.removeView(progressLayout);
            if (maskView != null) {
                decorView.removeView(maskView);
            }
            progressLayout = null;
            maskView = null;
            messageView = null;
        }
    }

    public void hide() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // False after dismiss, when the layout is null, and after hide, when it is attached but
        // GONE.
        return progressLayout != null && progressLayout.getVisibility() == View.VISIBLE;
    }

    public void show(CharSequence message) {
        // Views are built once per attach; repeated show calls only replace the text.
        if (progressLayout == null) {
            FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            if (touchBlocked) {
                // Full-screen view that swallows touches to the content beneath
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                maskView = new View(this.activity);
                maskView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                // Added before the progress layout, so the frame draws it underneath and it does
                // not cover the spinner.
                decorView.addView(maskView, flp);
            }
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            if (indeterminate) {
                // Inflated with a null parent, so the FrameLayout.LayoutParams given to addView
                // below set its size and centering.
                progressLayout = inflater.inflate(R.layout.mm_progress_view_indeterminate_layout, null);
            } else {
                progressLayout = inflater.inflate(R.layout.mm_progress_view_determinate_layout, null);
                ProgressBar pb = (ProgressBar) progressLayout.findViewById(R.id.progress_pb);
            }
            this.messageView = (TextView) progressLayout.findViewById(R.id.message_tv);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            decorView.addView(progressLayout, flp);
        }
        // Runs on every call, so an overlay that is already visible gets its message updated in
        // place.
        messageView.setText(message);
        // Restores visibility only after hide; the mask's visibility follows the layout's state
        // rather than its own.
        if (progressLayout.getVisibility() != View.VISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showDefault() {
        // Shows a fixed default message string.
        show("努力加载中");
    }
}
