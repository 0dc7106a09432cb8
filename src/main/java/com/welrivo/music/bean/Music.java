/*
 * Holds one queue track and carries it between processes as a Parcel: writeToParcel writes the six
 * fields in a fixed order, and CREATOR rebuilds a track through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.welrivo.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of the player queue. Parcelable because it crosses the player service interface.
 */
public class Music implements Parcelable {
    private String uri;
    private String fileName;
    private String artist;
    private String album;
    private int listId;
    private long duration;

    public Music() {
    }

    /**
     * The reads must match writeToParcel in order and type; swapping two readString calls would
     * swap those fields, and a wrong int or long read would shift every value after it.
     */
    protected Music(Parcel in) {
        uri = in.readString();
        fileName = in.readString();
        artist = in.readString();
        album = in.readString();
        listId = in.readInt();
        duration = in.readLong();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The title shown by lock-screen controls is the file name.
     */
    public String getTitle() {
        return fileName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * The list type of the moment list the track was played from.
     */
    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(fileName);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(listId);
        dest.writeLong(duration);
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR to rebuild single
     * tracks and arrays of them.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
