/*
 * Shows a set of speed labels with one highlighted. Clicking a label reads its speed from the view
 * tag, tells the registered callback, and then recolours the labels so the one matching that speed
 * shows the selected colour and background and the others the unselected ones.
 */
package com.video.yplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.SpeedSelectCallback;

import java.util.HashMap;

public class SpeedSelectLayout extends LinearLayout implements View.OnClickListener {
    private HashMap<Float, TextView> speedViews = new HashMap<>();
    private SpeedSelectCallback speedListener;

    private void highlightSpeed(TextView view) {
        view.setTextColor(Color.parseColor("#ffba00"));
        view.setBackgroundResource(ResourceIds.ks_speed_selected_bg);
    }

    private void unhighlightSpeed(TextView view) {
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setBackgroundResource(ResourceIds.ks_speed_unselected_bg);
    }

    /**
     * The layout id doubles as the tag key because View.setTag with an int key requires a resource
     * id; any other int throws IllegalArgumentException.
     */
    private static final int speedLayoutId = LayoutIds.kv_video_speed_pop_layout;
    private static final int speedTagKey = speedLayoutId;


    public void setSpeed(float speed) {
        TextView textView = speedViews.get(speed);
        highlightSpeed(textView);
        for (Float key : speedViews.keySet()) {
            TextView speedView = speedViews.get(key);
            // The Float key is unboxed, so == compares values, not object identity.
            if (key == speed) {
                highlightSpeed(textView);
            } else {
                unhighlightSpeed(speedView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Float stored under speedTagKey; the callback hears the new speed
        // before the labels are recoloured.
        Float speed = (Float) v.getTag(speedTagKey);

        if (speedListener != null) {
            speedListener.onSpeedChanged(speed);
        }
        setSpeed(speed);
    }

    public void setSpeedClickCallback(SpeedSelectCallback clickCallback) {
        this.speedListener = clickCallback;
    }

    protected SpeedSelectLayout(Context context) {
        super(context);
    }
}
