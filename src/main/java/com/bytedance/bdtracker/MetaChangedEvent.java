package com.bytedance.bdtracker;

import com.welrivo.music.bean.Music;

/**
 * Posted by the music player when the current track changes; getMusic() is the new track, or null
 * when the queue was cleared.
 */
public class MetaChangedEvent {
    private final Music music;

    public MetaChangedEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
