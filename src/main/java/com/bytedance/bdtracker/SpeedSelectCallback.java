package com.bytedance.bdtracker;

/**
 * Told when a playback speed is picked.
 */
public interface SpeedSelectCallback {
    void onSpeedChanged(float speed);
}
