/*
 * Bundles the settings for one download: source URL, request headers, cache and resume flags,
 * playback speed, target file and a tag. The constructor sets all fields at once and the getters
 * only read them; the fields are package-private, so same-package code can change them directly.
 */
package com.bytedance.bdtracker;

import java.io.File;
import java.util.Map;

public class DownloadOptions {
    String url;
    Map<String, String> headers;
    boolean cacheEnabled;
    //播放速度，默认1.0
    float playbackSpeed = 1.0f;
    //断点下载
    boolean resumable;
    File file;
    String tag;

    public DownloadOptions(String url, Map<String, String> headers, boolean cacheEnabled, float playbackSpeed, boolean resumable, File file, String tag) {
        this.url = url;
        // The headers map is stored by reference, so later changes the caller makes to it are
        // visible here.
        this.headers = headers;
        this.cacheEnabled = cacheEnabled;
        this.playbackSpeed = playbackSpeed;
        this.resumable = resumable;
        this.file = file;
        this.tag = tag;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getTag() {
        return tag;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public String getUrl() {
        return url;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
