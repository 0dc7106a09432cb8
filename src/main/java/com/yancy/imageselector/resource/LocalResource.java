/*
 * Serializable record of one local media item: its path, a type code and a duration. Items sort
 * newest file first and are equal when their paths are equal, which LocalResourceFolder relies on
 * to merge and order lists.
 */
package com.yancy.imageselector.resource;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

/**
 * <pre>
 *     desc   : 资源的 Bean类
 * </pre>
 */
public class LocalResource implements Serializable, Comparable<LocalResource> {

    public String path;
    public int type;  // 0x1: 图片  0x2: 视频  0x3:音频
    public long duration; // 视频或者语音等的长度

    public LocalResource() {}
    public LocalResource(int type, String path) {
        this(type, path, "");
    }

    public LocalResource(int type, String path, String size) {
        this(type, path, size, 0L);
    }

    public LocalResource(int type, String path, String size, long duration) {
        this.type = type;
        this.path = path;
        this.duration = duration;
    }

    /**
     * When both are existing regular files, the newer lastModified sorts first and ties fall back
     * to absolute path order; e.g. a file modified at 2000 against one at 1000 returns -1.
     * Otherwise it compares lastModified ascending with Float.compare, and File reports 0 for a
     * missing file.
     */
    @Override
    public int compareTo(@NonNull LocalResource another) {
        File file1 = new File(path);
        File file2 = new File(another.path);
        if (file1.isFile() && file1.exists() && file2.isFile() && file2.exists()) {
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() > file2.lastModified()) {
                return -1;
            }
            return file1.getAbsolutePath().compareTo(file2.getAbsolutePath());
        } else {
            return Float.compare(file1.lastModified(), file2.lastModified());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LocalResource.class != o.getClass()) return false;
        LocalResource resource = (LocalResource) o;
        return path.equals(resource.path);
    }

    @Override
    public int hashCode() {
        // Hashes the path only, matching equals, so HashSet merges drop repeated paths.
        return path == null ? 0 : path.hashCode();
    }
}
