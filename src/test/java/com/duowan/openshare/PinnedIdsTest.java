/*
 * Inflates the share item layout through the LayoutIds and ViewIds constants and checks that the
 * views they name are found. It also checks that the layout constant resolves to the expected
 * resource name in the app package, and that a ResourceIds drawable id resolves. A failure here
 * means a constant no longer points at the resource it is named for.
 */
package com.duowan.openshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.video.yplayer.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void pinnedShareItemLayoutInflatesWithItsPinnedViews() {
        Context context = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(context).inflate(LayoutIds.share_qq_friend_layout, null);
        assertNotNull(item.findViewById(ViewIds.qq_friend_iv));
        assertTrue(item.findViewById(ViewIds.qq_friend_tv) instanceof TextView);
        assertEquals("com.welrivo.music:layout/share_qq_friend_layout",
                context.getResources().getResourceName(LayoutIds.share_qq_friend_layout));
        assertNotNull(context.getDrawable(ResourceIds.video_click_play_selector));
    }
}
