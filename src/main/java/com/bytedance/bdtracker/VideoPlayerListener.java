package com.bytedance.bdtracker;

/**
 * The callback that YVideoManager drives on the main thread for the view that holds its player.
 */
public interface VideoPlayerListener {
    /** prepared */
    void onPrepared();

    /** buffering percent */
    void onBufferingUpdate(int percent);

    /** info (what, extra) */
    void onInfo(int what, int extra);

    /** pause requested */
    void onVideoPause();

    /** error (what, extra) */
    void onError(int what, int extra);

    /** seek complete */
    void onSeekComplete();

    /** reset: another view took the player, or playback stopped */
    void onVideoReset();

    void e();

    /** resume requested */
    void onVideoResume();

    /** playback completed */
    void onCompletion();

    /** video size changed */
    void onVideoSizeChanged();
}
