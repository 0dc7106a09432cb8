package com.bytedance.bdtracker;

/**
 * The callback that YVideoManager drives on the main thread for the view that holds its player.
 */
public interface VideoPlayerListener {
    /** prepared */
    void a();

    /** buffering percent */
    void a(int percent);

    /** info (what, extra) */
    void a(int what, int extra);

    /** pause requested */
    void b();

    /** error (what, extra) */
    void b(int what, int extra);

    /** seek complete */
    void c();

    /** reset: another view took the player, or playback stopped */
    void d();

    void e();

    /** resume requested */
    void f();

    /** playback completed */
    void g();

    /** video size changed */
    void h();
}
