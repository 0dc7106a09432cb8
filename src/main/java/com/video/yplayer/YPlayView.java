/*
 * Image view whose background switches between the play and pause drawables through showPlayButton
 * and showPauseButton; it keeps no playback state of its own.
 */
package com.video.yplayer;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class YPlayView extends AppCompatImageView {
    public YPlayView(Context context) {
        super(context);
    }

    public void showPlayButton() {
        setBackgroundResource(ResourceIds.video_click_play_selector);
    }

    public void showPauseButton() {
        setBackgroundResource(ResourceIds.video_click_pause_selector);
    }

    public YPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
