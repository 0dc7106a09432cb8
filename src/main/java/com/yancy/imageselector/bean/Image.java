package com.yancy.imageselector.bean;

import java.io.Serializable;

/**
 * One picture or video of the grid; equal when the paths are.
 */
public class Image implements Serializable {

    public String path;
    public String name;
    public long size;
    /** ms, 0 for pictures */
    public long duration;

    public Image(String path, String name, long size, long duration) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
