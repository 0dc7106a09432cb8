/*
 * Immutable value describing video color: space, range and transfer codes plus optional HDR static
 * metadata bytes, compared by content and passed between components as a Parcelable. writeToParcel
 * and the package-private Parcel constructor must keep the same field order, since each reads back
 * exactly what the other wrote.
 */
package com.bytedance.bdtracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * 色彩信息。
 */
public final class ColorInfo implements Parcelable {

    public final int colorSpace;

    public final int colorRange;

    public final int colorTransfer;

    /**
     * May be null, meaning no HDR metadata; equals, hashCode and parceling all handle that case.
     */
    @Nullable
    public final byte[] hdrStaticInfo;

    // Lazily initialized hashcode.
    private int hashCodeCache;

    public ColorInfo(
            int colorSpace,
            int colorRange,
            int colorTransfer,
            @Nullable byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so null and any other type give false.
        if (obj == null || ColorInfo.class != obj.getClass()) {
            return false;
        }
        ColorInfo other = (ColorInfo) obj;
        // Arrays.equals compares the HDR bytes by content and treats two null arrays as equal.
        return colorSpace == other.colorSpace
                && colorRange == other.colorRange
                && colorTransfer == other.colorTransfer
                && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so if the combined hash really is 0 it is recomputed on
        // every call, giving the same value each time.
        if (hashCodeCache == 0) {
            int result = 17;
            result = 31 * result + colorSpace;
            result = 31 * result + colorRange;
            result = 31 * result + colorTransfer;
            result = 31 * result + Arrays.hashCode(hdrStaticInfo);
            hashCodeCache = result;
        }
        return hashCodeCache;
    }

    @Override
    public String toString() {
        // Prints only whether HDR bytes exist, for example "ColorInfo(1, 2, 6, true)", not the
        // bytes themselves.
        return "ColorInfo("
                + colorSpace
                + ", "
                + colorRange
                + ", "
                + colorTransfer
                + ", "
                + (hdrStaticInfo != null)
                + ")";
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorSpace);
        dest.writeInt(colorRange);
        dest.writeInt(colorTransfer);
        // The presence flag goes before the bytes so the reader knows whether an array follows;
        // without it a null array could not be told apart from the next value.
        Util.writeBoolean(dest, hdrStaticInfo != null);
        if (hdrStaticInfo != null) {
            dest.writeByteArray(hdrStaticInfo);
        }
    }

    public static final Creator<ColorInfo> CREATOR =
            new Creator<ColorInfo>() {

                @Override
                public ColorInfo createFromParcel(Parcel in) {
                    return new ColorInfo(in);
                }

                @Override
                public ColorInfo[] newArray(int size) {
                    return new ColorInfo[size];
                }
            };

    /* package */ ColorInfo(Parcel in) {
        colorSpace = in.readInt();
        colorRange = in.readInt();
        colorTransfer = in.readInt();
        boolean hasHdrStaticInfo = Util.readBoolean(in);
        // Reads the array only when the flag was true, mirroring writeToParcel.
        hdrStaticInfo = hasHdrStaticInfo ? in.createByteArray() : null;
    }
}
