package com.video.yplayer;

import com.welrivo.music.R;

/**
 * Layouts of the video player package.
 */
public final class LayoutIds {
    public static final int kv_video_speed_pop_layout = R.layout.kv_video_speed_pop_layout;
}
