/*
 * Holds the data for one share action: text fields, a type and mode code, a count and position,
 * and an optional file and save path. Outside code can only read it, because the constructor and
 * every setter are private. Values enter only through the nested Builder, whose build copies each
 * of its fields onto a fresh instance. Implementing Serializable lets instances be written out as
 * a whole, including the File reference.
 */
package com.sydero.share.entity;

import java.io.File;
import java.io.Serializable;

public class ShareEntity implements Serializable {
    private int position;
    /**
     * Because build copies every builder field, these empty strings are replaced by the builder's
     * values, so a built entity has a null title, url and description unless the matching
     * with-method was called.
     */
    private String title = "";
    private String url = "";
    private String description = "";
    private int count;
    private int type = 2;
    private int mode = 1;
    private File file = null;
    private String savePath = null;

    public int getType() {

        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Private so that Builder, as a nested class with access to private members, is the only way
     * to create an instance.
     */
    private ShareEntity() {
    }

    private void setType(int type) {
        this.type = type;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    public File getFile() {
        return file;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    private void setFile(File file) {
        this.file = file;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fluent builder: each with-method stores one value and returns this, so calls chain; the
     * defaults here (mode 1, type 2, count and position 0) match the entity's own.
     */
    public static class Builder {
        private int mode = 1;
        private int type = 2;
        private File file = null;
        private String savePath = null;
        private int count;
        private String title = null;
        private String url = null;
        private String description;
        private int position;

        public Builder withCount(int count) {
            this.count = count;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder withFile(File file) {
            this.file = file;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder withSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call makes a new entity, so one builder can produce several independent objects,
         * and later with-calls do not change entities already built.
         */
        public ShareEntity build() {
            ShareEntity entity = new ShareEntity();
            entity.setMode(mode);
            entity.setType(type);
            entity.setCount(count);
            entity.setFile(file);
            entity.setSavePath(savePath);
            entity.setTitle(title);
            entity.setUrl(url);
            entity.setDescription(description);
            entity.setPosition(position);

            return entity;
        }

    }
}
