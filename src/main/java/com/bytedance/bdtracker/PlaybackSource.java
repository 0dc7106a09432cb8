/*
 * Immutable bundle of what a player needs to open one media source: url, request headers, whether
 * to loop and playback speed, all fixed at construction.
 */
package com.bytedance.bdtracker;

import java.util.Map;

/**
 * A source for YVideoManager to prepare: url, headers, looping and speed.
 */
public class PlaybackSource {
    private final String url;
    private final Map<String, String> headers;
    private final boolean looping;
    private final float speed;

    public PlaybackSource(String url, Map<String, String> headers, boolean looping, float speed) {
        this.url = url;
        // The map is stored as given, so later changes the caller makes to it show through
        // getHeaders.
        this.headers = headers;
        this.looping = looping;
        this.speed = speed;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public float getSpeed() {
        return speed;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }
}
