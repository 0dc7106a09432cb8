package com.bytedance.bdtracker;

/**
 * Playback events of a video player view. YVideoPlayer calls onPrepared when playback starts,
 * onPlaybackEnded when it ends or stops and onPlayError on an error; the fullscreen player
 * calls onPlaybackRestored and onQuitFullscreen.
 */
public interface VideoAllCallback {
    default void onPlaybackRestored(String url, Object... objects) {
    }

    default void onQuitFullscreen(String url, Object... objects) {
    }

    void onPlaybackEnded(String url, int state, Object... objects);

    void onPlayError(String url, int what, int extra, Object... objects);

    void a(int what, String what1, Object... objects);

    void a(String what, boolean what1, int what2, int what3, int what4, Object... objects);

    void b(int what, String what1, Object... objects);

    void b(String url, int type, Object... objects);

    void b(String what, Object... objects);

    void c(int what, String what1, Object... objects);

    void c(String url, int type, Object... objects);

    void d(int what, String what1, Object... objects);

    void d(String url, int type, Object... objects);

    void d(String what, Object... objects);

    void e(int what, String what1, Object... objects);

    void e(String url, int type, Object... objects);

    void e(String what, Object... objects);

    void f(int what, String what1, Object... objects);

    void f(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void h(String url, Object... objects);

    void i(String url, Object... objects);

    void j(String url, Object... objects);

    void k(String url, Object... objects);

    void l(String url, Object... objects);
}
