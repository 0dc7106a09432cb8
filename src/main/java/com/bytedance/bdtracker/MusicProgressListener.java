package com.bytedance.bdtracker;

/**
 * Receives the music player's progress on the main thread.
 */
public interface MusicProgressListener {
    void onProgressUpdate(long pos, long duration);
}
