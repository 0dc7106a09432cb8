/*
 * Describes one file to post: its kind, path, display name, singer and duration. The TYPE_
 * constants name the kinds. The LocalResource constructor leaves mType at 0, which equals
 * TYPE_ADD, for any type outside 1 to 3, and it never sets name or singer, so they stay null. The
 * five-argument constructor takes the duration as an int and widens it into the long field.
 */
package com.welrivo.music.upload.entity;

import com.yancy.imageselector.resource.LocalResource;

public class PostResource {
    public int mType;
    public String mPath;
    public String mName;
    public String mSinger;
    public long mDuration;

    public static final int TYPE_ADD = 0;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3; // 音频

    public PostResource() {
    }

    public PostResource(int type, String path, String name, String singer, int durationMs) {
        mType = type;
        mPath = path;
        mName = name;
        mSinger = singer;
        mDuration = durationMs;
    }

    public PostResource(LocalResource localResource) {
        // local resource type: 1 picture, 2 video, 3 audio
        switch (localResource.type) {
            case 1:
                mType = TYPE_PIC;
                break;
            case 2:
                mType = TYPE_VIDEO;
                break;
            case 3:
                mType = TYPE_AUDIO;
                break;
            default:
                break;
        }
        mPath = localResource.path;
        mDuration = localResource.duration;
    }
}
