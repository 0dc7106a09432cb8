/*
 * Drives the player views against a started MusicPlayerService: the mini-player bar and its
 * play-list dialog, a list row's play button, a range preview and a status view. Each test checks
 * both what the shared player is playing and which status drawable a view shows. Every test gets a
 * fresh activity, a fresh service and three WAV tracks named song1 to song3 in a temporary folder,
 * and the service is destroyed afterwards. Queued player work is moved forward with AppStart.idle
 * or waitFor before anything is asserted.
 */
package com.welrivo.music.common.ui;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.startService;
import static com.welrivo.music.host.AppStart.waitFor;
import static com.welrivo.music.host.AppStart.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.PlayListDialog;
import com.video.yplayer.YVideoManager;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.MusicSourceData;
import com.welrivo.music.player.MusicPlayerService;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.player.PlayerPrefs;
import com.welrivo.music.proto.wup.MY.MusicBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerViewsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ServiceController<MusicPlayerService> service;
    /**
     * Filled in setUp, where index 0, 1 and 2 hold song1, song2 and song3.
     */
    private final List<MMoment> moments = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Kept as a controller so that tearDown can destroy the service after each test.
        service = startService(activity);
        for (int i = 1; i <= 3; i++) {
            MMoment moment = new MMoment();
            // The third argument is the path of a new WAV file, m1 to m3, written with length
            // argument 1000.
            moment.setMusicBase(new MusicBase("song" + i, "singer",
                    wav(folder.getRoot(), "m" + i, 1000), 1, "", ""));
            moment.setMomentListType(1);
            moments.add(moment);
        }
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** The mini-player's list button opens the play list. */
    private PlayListDialog openPlayList(MusicPlayerBottomControlLayout bar) {
        bar.findViewById(R.id.music_list_iv).performClick();
        // No idle runs between the click and this lookup, so the dialog must be shown during the
        // click itself.
        return (PlayListDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void playListDialogSwitchesModeAndItPersists() {
        MusicSourceData.restore(moments);
        // Playback starts at index 1, so song2 is current; the check at the end of the test relies
        // on this.
        MusicServiceClient.playList(1, MusicSourceData.convertByMoment(moments), "1");
        // Lets the queued play request reach the service before the bar is built.
        idle(0);
        MusicPlayerBottomControlLayout bar = new MusicPlayerBottomControlLayout(activity);
        activity.setContentView(bar);
        PlayListDialog dialog = openPlayList(bar);
        TextView label = dialog.findViewById(R.id.loop_mode_tv);
        ImageView icon = dialog.findViewById(R.id.loop_mode_iv);
        // The dialog opens on the default mode's label.
        assertEquals("顺序播放", label.getText().toString());
        // A click on the icon moves the mode forward by one; the second label comes with the
        // single-mode drawable.
        icon.performClick();
        assertEquals("单曲循环", label.getText().toString());
        assertEquals(R.drawable.mm_playlist_single_mode_selector,
                shadowOf(icon.getBackground()).getCreatedFromResId());
        // A click on the label also moves the mode forward, here to the third label.
        label.performClick();
        assertEquals("随机播放", label.getText().toString());
        // Two more clicks wrap past the first mode back to the second, so the modes cycle in steps
        // of three.
        icon.performClick();
        icon.performClick();
        dialog.dismiss();
        // The stored mode is 1, the mode whose label was selected last.
        assertEquals(1, PlayerPrefs.getPlayMode());
        // a new dialog shows the stored mode, and the service repeats the track at its end
        PlayListDialog again = openPlayList(bar);
        assertEquals("单曲循环", ((TextView) again.findViewById(R.id.loop_mode_tv)).getText().toString());
        again.dismiss();
        // 1100 passes the end of the playing track (length argument 1000). In the single-track
        // mode the current track is still song2, not song3.
        idle(1100);
        assertEquals(moments.get(1).getMusicUrl(), MusicServiceClient.getCurrentMusic().getUri());
        bar.release();
    }

    @Test
    public void rowPlayButtonPlaysTheListAndToggles() {
        ListMusicStatusView row = new ListMusicStatusView(activity);
        activity.setContentView(row);
        // The row gets a supplier of the whole list, which it plays from when clicked.
        row.setDataSource(() -> moments);
        // Binds index 2 (song3) as the row's own track.
        row.bind(moments.get(2), null);
        row.onPlayClick();
        idle(0);
        assertEquals(moments.get(2).getMusicUrl(), MusicServiceClient.getCurrentMusic().getUri());
        // One click on a row loads all three moments as the playlist, and the same list object,
        // not a copy, becomes the play list source.
        assertEquals(3, MusicServiceClient.getPlaylist().size());
        assertSame(moments, MusicSourceData.getPlayMusicList());
        ImageView icon = row.findViewById(R.id.music_status_iv);
        // While the track plays, the icon shows to_pause, the action a further click would take.
        assertEquals(R.drawable.mm_status_to_pause, shadowOf(icon.getBackground()).getCreatedFromResId());
        // A second click on the same row pauses instead of starting the track again.
        row.onPlayClick();
        idle(0);
        assertFalse(MusicServiceClient.isPlaying());
        assertEquals(R.drawable.mm_status_to_play, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void miniPlayerFollowsThePlayerAndToggles() {
        MusicPlayerBottomControlLayout bar = new MusicPlayerBottomControlLayout(activity);
        activity.setContentView(bar);
        MusicSourceData.restore(moments);
        // The bar already exists when playback starts, so the title check shows that it picks up
        // later changes.
        MusicServiceClient.playList(0, MusicSourceData.convertByMoment(moments), "1");
        idle(0);
        assertEquals("song1", ((TextView) bar.findViewById(R.id.music_name_tv)).getText().toString());
        ImageView icon = bar.findViewById(R.id.music_status_iv);
        assertEquals(R.drawable.mm_status_to_pause, shadowOf(icon.getBackground()).getCreatedFromResId());
        // A click on the area around the status icon pauses playback.
        bar.findViewById(R.id.status_rl).performClick();
        idle(0);
        assertFalse(MusicServiceClient.isPlaying());
        assertEquals(R.drawable.mm_status_to_play, shadowOf(icon.getBackground()).getCreatedFromResId());
        // Next moves to index 1, and the title follows to song2.
        bar.findViewById(R.id.music_next_iv).performClick();
        idle(0);
        assertEquals("song2", ((TextView) bar.findViewById(R.id.music_name_tv)).getText().toString());
        bar.release();
    }

    @Test
    public void rangePreviewPlaysAMomentBoundWhileAnotherPlays() {
        MusicRangeStatusView preview = new MusicRangeStatusView(activity);
        activity.setContentView(preview);
        preview.setMoment(moments.get(0));
        // Moment 0 plays from 0 to 1000, and moment 1 is bound while that range is still playing.
        preview.playRange(0, 1000);
        idle(0);
        preview.setMoment(moments.get(1));
        // After the rebind, a toggle must start the newly bound moment rather than pause the range
        // that is running, so the icon ends on to_pause.
        preview.togglePlayback();
        idle(0);
        ImageView icon = preview.findViewById(R.id.music_status_iv);
        assertEquals(R.drawable.mm_status_to_pause, shadowOf(icon.getBackground()).getCreatedFromResId());
        preview.release();
    }

    @Test
    public void theSharedPlayerGoesOnAfterItsViewIsGone() {
        // The view is never attached to the activity.
        MusicStatusView view = new MusicStatusView(activity);
        view.setMoment(moments.get(0));
        view.togglePlayback();
        // Only a weak reference is kept, so the loop below can show that the view itself can be
        // collected.
        WeakReference<MusicStatusView> gone = new WeakReference<>(view);
        view = null;
        // System.gc is only a request, so it is tried up to 20 times until the reference clears.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
        // Playback lives in the YVideoManager singleton, which must still be playing after its
        // view is gone.
        waitFor(() -> YVideoManager.getInstance().isPlaying());
        // The static stop ends the shared playback so that it does not carry into other tests.
        MusicStatusView.stopPlayback();
    }
}
