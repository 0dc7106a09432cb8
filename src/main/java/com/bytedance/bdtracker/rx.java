package com.bytedance.bdtracker;

import com.welrivo.music.bean.Music;

/**
 * Posted by the music player when a track has played to its end; b() is the track, whose list id
 * tells which list it was played from.
 */
public class rx {
    private final Music music;

    public rx(Music music) {
        this.music = music;
    }

    public Music b() {
        return music;
    }
}
