/*
 * Builds a status overlay from a layout that holds an icon, a progress bar and a message. The
 * two-argument constructor, which the one-argument one calls, looks up all three views, so the
 * setters depend on it having run. Callers choose icon or spinner with showStatusIcon, set text
 * with setMsg and close the overlay with hide, which first stops any animation kept by
 * setIsAnimIcon.
 */
package com.welrivo.music.upload.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DensityUtil;
import com.welrivo.music.R;

public class BiCommStatusLayout extends RelativeLayout {
    private ImageView statusIcon;
    private TextView statusMsg;
    private ProgressBar progressBar;
    private AnimationDrawable animationIcon;

    public BiCommStatusLayout(Context context) {
        this(context,null);
    }

    public void showStatusIcon(int drawableId, boolean isLoading) {
        statusIcon.setImageResource(drawableId);
        // Loading puts the spinner in the icon's place; the false branch only hides the spinner,
        // so an icon hidden by an earlier loading call stays hidden.
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * True keeps the current drawable so hide() can stop it; false drops the kept one. With true,
     * call this after the icon is set; a drawable that is not an AnimationDrawable makes the cast
     * throw.
     */
    public void setIsAnimIcon(boolean isAnim) {
        animationIcon = isAnim ? (AnimationDrawable) statusIcon.getDrawable() : null;
    }

    public void setMsg(String msg) {
        statusMsg.setText(msg);
        if (!TextUtils.isEmpty(msg)) {
            // A line break gives 13 sp centred text with no padding; a single line gets 15 sp,
            // horizontal centring and 12 dp of top padding. Null or empty text keeps the previous
            // style.
            if (msg.contains("\n")) {
                statusMsg.setTextSize(13);
                statusMsg.setGravity(Gravity.CENTER);
                statusMsg.setPadding(0, 0, 0, 0);
            } else {
                statusMsg.setTextSize(15);
                statusMsg.setGravity(Gravity.CENTER_HORIZONTAL);
                int padding = DensityUtil.dip2px(getContext(), 12);
                statusMsg.setPadding(0, padding, 0, 0);
            }
        }
    }

    public void setStatusIcon(int drawableId) {
        showStatusIcon(drawableId, false);
    }

    public BiCommStatusLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        RelativeLayout.inflate(context, R.layout.bi_comm_status_layout, this);
        statusIcon = findViewById(R.id.status_icon);
        statusMsg = findViewById(R.id.status_msg);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void hide() {
        if (animationIcon != null) {
            if (animationIcon.isRunning()) {
                animationIcon.stop();
            }
        }
        setVisibility(GONE);
    }

    public void setTouchable(boolean isTouchable) {
        // A clickable overlay consumes taps instead of passing them to the views beneath it.
        setClickable(isTouchable);
    }

}
