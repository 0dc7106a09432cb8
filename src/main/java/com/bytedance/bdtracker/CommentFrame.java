/*
 * Holds an ID3 comment frame made of a domain, a description and a text, and passes the id "----"
 * to the frame for every instance. Frames act as value objects: equality and the hash code cover
 * all three strings. A frame can be written to a Parcel and rebuilt from one, so writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.bytedance.bdtracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

public final class CommentFrame extends Id3Frame {
    /**
     * Rebuilds frames through the package-private Parcel constructor, so its read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<CommentFrame> CREATOR = new Parcelable.Creator<CommentFrame>() {
        @Override // android.os.Parcelable.Creator
        public CommentFrame createFromParcel(Parcel parcel) {
            return new CommentFrame(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CommentFrame[] newArray(int size) {
            return new CommentFrame[size];
        }
    };
    public final String description;
    public final String domain;
    public final String text;

    public CommentFrame(String domain, String description, String text) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.text = text;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof; because the class is final, this only
        // rejects null and other types.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame commentFrame = (CommentFrame) obj;
        return Util.areEqual(this.description, commentFrame.description) && Util.areEqual(this.domain, commentFrame.domain) && Util.areEqual(this.text, commentFrame.text);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The seed 527 is 17*31, and a null field adds 0 at its step. For example, with all three
        // fields null the result is ((527+0)*31+0)*31+0 = 506447.
        int hashCode = (527 + (domain != null ? domain.hashCode() : 0)) * 31;
        int hashCode2 = (hashCode + (description != null ? description.hashCode() : 0)) * 31;
        return hashCode2 + (text != null ? text.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // Leaves out text, so two frames that differ only in text print the same.
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as read back by CommentFrame(Parcel)
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
    }

    CommentFrame(Parcel parcel) {
        super("----");
        // Reads domain, then description, then text; changing this order would put values into the
        // wrong fields for parcels written by writeToParcel.
        this.domain = Util.castNonNull(parcel.readString());
        this.description = Util.castNonNull(parcel.readString());
        this.text = Util.castNonNull(parcel.readString());
    }
}
