package com.welrivo.music.bean.event;

/**
 * Posted when a clip has been saved into the ringtone folder.
 */
public class EBSaveRing {
    public String ringPath;
    public String song;

    public EBSaveRing(String ringPath) {
        this(ringPath, null);
    }

    public EBSaveRing(String ringPath, String song) {
        this.ringPath = ringPath;
        this.song = song;
    }
}
