package com.welrivo.music.upload;

import com.welrivo.music.upload.entity.PostResource;

import java.util.ArrayList;

/**
 * Creates post tasks and hands their progress and results to the one listener set (the post
 * screen); with none set, tasks go on and their callbacks are dropped.
 */
public enum MomentPostManager {
    instance;

    private MomentPostTask.MomentPostListener listener;
    private long lastTaskId = 0;

    public void setListener(MomentPostTask.MomentPostListener listener) {
        this.listener = listener;
    }

    MomentPostTask.MomentPostListener getListener() {
        return listener;
    }

    public synchronized MomentPostTask createPostTask(String content, int source, ArrayList<PostResource> resources, ArrayList<Integer> classify) {
        return new MomentPostTask(++lastTaskId, content, source, resources, classify);
    }
}
