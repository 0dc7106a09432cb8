package com.bytedance.bdtracker;

/**
 * Work to run when a video player leaves fullscreen.
 */
public interface ExitTask {
    void execute();
}
