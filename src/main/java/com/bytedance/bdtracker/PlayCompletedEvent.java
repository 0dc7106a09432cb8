package com.bytedance.bdtracker;

import com.welrivo.music.bean.Music;

/**
 * Posted by the music player when a track has played to its end; getMusic() is the track, whose
 * list id tells which list it was played from.
 */
public class PlayCompletedEvent {
    private final Music music;

    public PlayCompletedEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
