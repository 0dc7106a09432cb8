package com.bytedance.bdtracker;

import java.util.Map;

/**
 * A source for YVideoManager to prepare: url, headers, looping and speed.
 */
public class d10 {
    private final String url;
    private final Map<String, String> headers;
    private final boolean looping;
    private final float speed;

    public d10(String url, Map<String, String> headers, boolean looping, float speed) {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
        this.speed = speed;
    }

    public Map<String, String> a() {
        return headers;
    }

    public float b() {
        return speed;
    }

    public String c() {
        return url;
    }

    public boolean d() {
        return looping;
    }
}
