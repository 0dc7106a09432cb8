package com.bytedance.bdtracker;

/**
 * Set on a video player for double taps on its video.
 */
public interface DoubleClickListener {
}
