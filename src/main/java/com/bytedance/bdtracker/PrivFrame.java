/*
 * Holds one ID3 private frame as an owner string plus raw bytes, fixed under the id PRIV. Frames
 * compare and hash by owner and byte contents, so two frames built from separate but equal arrays
 * are equal. It travels between Android components as a Parcelable: writeToParcel writes owner
 * then data, and the Parcel constructor reads them back in that same order.
 */
package com.bytedance.bdtracker;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * PRIV (private) ID3 frame.
 */
public final class PrivFrame extends Id3Frame {

  /**
   * Android uses this creator to rebuild frames from a Parcel through the package-private
   * constructor.
   */
  public static final Parcelable.Creator<PrivFrame> CREATOR =
      new Parcelable.Creator<PrivFrame>() {
        @Override
        public PrivFrame createFromParcel(Parcel in) {
          return new PrivFrame(in);
        }

        @Override
        public PrivFrame[] newArray(int size) {
          return new PrivFrame[size];
        }
      };

  public final String owner;
  public final byte[] data;

  public PrivFrame(String owner, byte[] data) {
    super("PRIV");
    this.owner = owner;
    this.data = data;
  }

  /* package */ PrivFrame(Parcel in) {
    super("PRIV");
    owner = Util.castNonNull(in.readString());
    data = Util.castNonNull(in.createByteArray());
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PrivFrame other = (PrivFrame) obj;
    return Util.areEqual(owner, other.owner) && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (owner != null ? owner.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    // Only the id and owner are printed; the byte payload is left out.
    return id + ": owner=" + owner;
  }

  // Parcelable implementation.

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(owner);
    dest.writeByteArray(data);
  }

}
