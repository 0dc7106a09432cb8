/*
 * Carries an optional label plus a width and height as floats, and can be passed between Android
 * components as a Parcelable.
 */
package com.bytedance.bdtracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class SizeInfo implements Parcelable
{
    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SizeInfo> CREATOR = new Creator<SizeInfo>()
    {
        @Override
        public SizeInfo createFromParcel(Parcel in) {
            return new SizeInfo(in);
        }

        @Override
        public SizeInfo[] newArray(int size) {
            return new SizeInfo[size];
        }
    };
    @Nullable
    private final String label;
    private final float width;
    private final float height;

    public SizeInfo(@Nullable String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here, label then width then height, must match the Parcel constructor, since
        // a Parcel has no field names. A null label survives the round trip because writeString
        // and readString handle null.
        dest.writeString(label);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    protected SizeInfo(Parcel in) {
        label = in.readString();
        width = in.readFloat();
        height = in.readFloat();
    }
}
