/*
 * Checks that PrivFrame and CommentFrame write every field to a Parcel and read it back in place,
 * and that the copies compare equal by content. It also checks that ScrollState derives its scale
 * from a scaled extent and reapplies that scale when the extent is set again, and that
 * SpeedSelectLayout keeps the context it is built with. Robolectric supplies the real Parcel and
 * Context objects.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.video.yplayer.SpeedSelectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ID3 frame copies survive a trip through a Parcel, each field in its place; the scroll state
 * keeps the scale it is given; the speed layout is built on a context.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {

    /**
     * Writes the object, then rewinds to position 0 so the creator reads from the start of the
     * data rather than its end. The Parcel is recycled in finally even when reading throws.
     */
    private static <T> T roundTrip(Parcelable frame, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            frame.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void framesRoundTripThroughParcel() {
        PrivFrame priv = new PrivFrame("owner", new byte[]{1, 2, 3});
        PrivFrame privBack = roundTrip(priv, PrivFrame.CREATOR);
        assertEquals("owner", privBack.owner);
        assertArrayEquals(new byte[]{1, 2, 3}, privBack.data);
        // Equality goes by field values, so the rebuilt copy equals the original although it is a
        // separate object.
        assertEquals(priv, privBack);

        CommentFrame comment = new CommentFrame("domain", "description", "text");
        CommentFrame commentBack = roundTrip(comment, CommentFrame.CREATOR);
        assertEquals("domain", commentBack.domain);
        assertEquals("description", commentBack.description);
        assertEquals("text", commentBack.text);
        assertEquals(comment, commentBack);
        // One differing field is enough to make two comment frames unequal.
        assertNotEquals(comment, new CommentFrame("domain", "description", "other"));
    }

    @Test
    public void aScaledExtentSetsTheScaleItStandsFor() {
        ScrollState state = new ScrollState();
        state.setExtent(100);
        // A scaled extent of 80 against an extent of 100 sets the scale to 80 / 100 = 0.8.
        state.setScaledExtent(80);
        assertEquals(0.8f, state.getScale(), 1e-6f);
        // Setting the same extent again keeps the scale, so the scaled extent reads back as 100 ×
        // 0.8 = 80.
        state.setExtent(100);
        assertEquals(80, state.getScaledExtent());
    }

    @Test
    public void theSpeedLayoutIsBuiltOnAContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds an empty anonymous subclass; getContext must return the very application context
        // that was passed in.
        assertSame(context, new SpeedSelectLayout(context) { }.getContext());
    }
}
