/*
 * Builds an action bar entirely in code: a centred one-line title, a left back button that
 * finishes the hosting Activity, a bottom divider, and a full-size overlay hidden until
 * setOverlayVisibility(true). Every constructor runs init. Children are added in that order, so
 * the overlay, added last, draws above the title and button when shown. Callers adjust the bar
 * through the getters and the title and overlay setters.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.util.DisplayUtils;

public class NorActionbar extends RelativeLayout {
    private TextView titleView;
    private View rightView;
    private View leftView;
    /**
     * Covers the whole bar when visible; its click listener is supplied through
     * setOverlayViewOnClickListener.
     */
    private View overlayView;

    public NorActionbar(Context context) {
        super(context);
        init(context, null);
    }

    public NorActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public NorActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public TextView getTitleTv() {
        return titleView;
    }

    private void init(final Context context, AttributeSet attrs) {

        /** 标题 */
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.actionbar_title_color));
        titleView.setLines(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        int padding = getResources().getDimensionPixelOffset(R.dimen.app_10dp);
        // The padding is twice the app_10dp dimension on each side, inside equal 40 dp margins, so
        // the ellipsized text stays centred on the bar itself.
        titleView.setPadding(padding * 2, 0, padding * 2, 0);
        centerParams.leftMargin = DisplayUtils.dpToPx(40.0f);
        centerParams.rightMargin = DisplayUtils.dpToPx(40.0f);

        addView(titleView, centerParams);


        /** 左侧返回按钮 */
        int size = getResources().getDimensionPixelOffset(R.dimen.app_actionbar_height);
        ImageView backIcon = new ImageView(context);
        backIcon.setBackgroundResource(R.drawable.kv_icon_bg_selector);
        backIcon.setImageResource(R.drawable.actionbar_return_ic_selector);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(size, size);
        // With CENTER_IN_PARENT also set, the button sits on the left and is centred vertically.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.leftMargin = DisplayUtils.dpToPx(10f);
        backIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context, such as a wrapper
                // around an Activity, a tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addView(backIcon, layoutParams);
        leftView = backIcon;

        // Set after the title and button are added; it colours the bar behind all the children.
        setBackgroundResource(R.color.colorActionbar);

        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.actionbar_divider_color));
        RelativeLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        // The line is 2 pixels high, not 2 dp.
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);

        // Added last so that, once visible, it lies above every other child and takes their
        // touches.
        overlayView = new View(context);
        overlayView.setBackgroundResource(R.color.common_pressed);
        overlayView.setVisibility(GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOverlayViewOnClickListener(OnClickListener overlayViewOnClickListener) {
        overlayView.setOnClickListener(overlayViewOnClickListener);
    }

    /**
     * Hidden with GONE rather than INVISIBLE, so it takes no space in layout while hidden.
     */
    public void setOverlayVisibility(boolean visibility) {
        if (visibility) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void setTitle(int stringResId) {
        if (titleView != null) {
            // The int overload treats its argument as a string resource id, not as a number to
            // display.
            titleView.setText(stringResId);
        }

    }

    public void setTitle(CharSequence s) {
        if (titleView != null) {
            titleView.setText(s);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            // Replaces the colour resource applied in init; it takes a colour value, not a
            // resource id.
            titleView.setTextColor(color);
        }
    }
}
