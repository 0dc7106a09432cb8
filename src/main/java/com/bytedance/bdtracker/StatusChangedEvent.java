package com.bytedance.bdtracker;

/**
 * Posted by the music player when it starts or stops playing; isPlaying() is true while playing.
 */
public class StatusChangedEvent {
    private final boolean playing;

    public StatusChangedEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
