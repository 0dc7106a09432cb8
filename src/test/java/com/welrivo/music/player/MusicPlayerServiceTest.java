/*
 * Runs the music player service under Robolectric against three generated WAV tracks, t1 to t3,
 * lasting one, two and three seconds. Each test drives playback through the static
 * MusicServiceClient calls, through media-button broadcasts or through the media session's
 * callback. It then advances the main looper with idle so that timers, track ends and event
 * delivery run. Meta and status events posted on the default EventBus land in one shared list in
 * arrival order. Track changes add a URI and status changes add a Boolean, so a test can check
 * both kinds of event and how they interleave.
 */
package com.welrivo.music.player;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.startService;
import static com.welrivo.music.host.AppStart.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.bytedance.bdtracker.MetaChangedEvent;
import com.bytedance.bdtracker.StatusChangedEvent;
import com.welrivo.music.bean.Music;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds a mix of two kinds of value in posting order: URIs, or null, from meta events, and
     * Booleans from status events. Assertions pick entries by index, so they depend on that order.
     */
    private final List<Object> events = new ArrayList<>();
    private ServiceController<MusicPlayerService> service;
    private List<Music> tracks;

    @Subscribe
    public void onMeta(MetaChangedEvent event) {
        events.add(event.getMusic() != null ? event.getMusic().getUri() : null);
    }

    @Subscribe
    public void onStatus(StatusChangedEvent event) {
        events.add(event.isPlaying());
    }

    @Before
    public void setUp() throws IOException {
        // The service is started on the context of a freshly created Activity, and its controller
        // is kept so that tearDown can destroy it.
        service = startService(Robolectric.buildActivity(Activity.class).create().get());
        tracks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Music music = new Music();
            // Track i lasts i * 1000, so the tracks last 1000, 2000 and 3000; the duration
            // asserted in the first test, 2000, is the one for index 1.
            music.setUri(wav(folder.getRoot(), "t" + i, i * 1000));
            music.setFileName("t" + i);
            music.setListId(1);
            tracks.add(music);
        }
        // Registration comes after the tracks are built, so the events list only sees what the
        // tests themselves cause.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    /**
     * Reads the file name ("t1" to "t3") of whatever track the client reports as current.
     */
    private String current() {
        return MusicServiceClient.getCurrentMusic().getFileName();
    }

    @Test
    public void playListPostsTrackAndPlayingAndReportsProgress() {
        final long[] progress = new long[2];
        MusicPlayerService.addProgressListener((pos, duration) -> {
            progress[0] = pos;
            progress[1] = duration;
        });
        // Index 1 starts t2, so the first event is t2's URI and the last is the playing status
        // true.
        MusicServiceClient.playList(1, tracks, "1");
        idle(0);
        assertEquals(tracks.get(1).getUri(), events.get(0));
        assertEquals(true, events.get(events.size() - 1));
        assertTrue(MusicServiceClient.isPlaying());
        // After 600 of looper time the listener has seen t2's full duration of 2000, and a
        // position that has moved past 500 but not reached the end.
        idle(600);
        assertEquals(2000, progress[1]);
        assertTrue(progress[0] >= 500 && progress[0] < 2000);
        assertEquals(3, MusicServiceClient.getPlaylist().size());
    }

    @Test
    public void nextFollowsPlayMode() {
        // Starts t3, the last track, whose 3000 length is passed by idle(3100), so the order mode
        // wraps around to t1.
        MusicServiceClient.playList(2, tracks, "1");
        idle(0);
        // order: the end of the last track goes on with the first
        idle(3100);
        assertEquals("t1", current());
        // single: the track starts again at its end, while next goes on in order
        PlayModeManager.INSTANCE.getPlayModeIndex();
        // One switch from the start mode gives the stored mode 1. After that t1 (length 1000) ends
        // inside idle(1100) and starts over instead of moving to t2.
        PlayModeManager.INSTANCE.switchPlayMode();
        assertEquals(1, PlayerPrefs.getPlayMode());
        idle(1100);
        assertEquals("t1", current());
        assertTrue(MusicServiceClient.isPlaying());
        // An explicit next still moves on in list order even in the repeat-one mode.
        MusicServiceClient.next();
        idle(0);
        assertEquals("t2", current());
        // random: another track than the current one
        PlayModeManager.INSTANCE.switchPlayMode();
        // The second switch gives the random mode; five tries check that next never lands on the
        // track that was already playing.
        for (int i = 0; i < 5; i++) {
            String before = current();
            MusicServiceClient.next();
            idle(0);
            assertNotEquals(before, current());
        }
    }

    @Test
    public void mediaButtonTogglesPlaybackWhilePlayOnlyStartsAndPauseOnlyPauses() {
        MusicServiceClient.playList(0, tracks, "1");
        idle(0);
        // The headset-hook key toggles playback, so one press pauses the playing track. The
        // position then stays the same through idle(2000).
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(MusicServiceClient.isPlaying());
        assertEquals(false, events.get(events.size() - 1));
        long pausedAt = MusicServiceClient.getCurrentPosition();
        idle(2000);
        assertEquals(pausedAt, MusicServiceClient.getCurrentPosition());
        // While the track is paused, the pause key leaves it paused instead of toggling. Later the
        // play key leaves a playing track playing.
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MusicServiceClient.isPlaying());
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(MusicServiceClient.isPlaying());
        assertEquals(true, events.get(events.size() - 1));
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MusicServiceClient.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(MusicServiceClient.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(MusicServiceClient.isPlaying());
    }

    @Test
    public void sessionPauseOnlyPausesAndPlayOnlyStarts() {
        MusicServiceClient.playList(0, tracks, "1");
        idle(0);
        // the callback the system calls for a controller's pause and play
        MediaSessionCompat.Callback session = ReflectionHelpers.getField(
                ReflectionHelpers.getField(service.get(), "mediaSession"), "callback");
        // Each callback is called twice, so a toggling implementation would end in the opposite
        // state; the assertions need pause and play to behave as fixed states.
        session.onPause();
        session.onPause();
        idle(0);
        assertFalse(MusicServiceClient.isPlaying());
        session.onPlay();
        session.onPlay();
        idle(0);
        assertTrue(MusicServiceClient.isPlaying());
    }

    /** A headset or lock-screen key, delivered to the receiver the manifest declares. */
    private void press(int keyCode) {
        // The broadcast is limited to the app's own package and carries a key-down event. idle(0)
        // then lets the receiver and the service react before the caller checks the state.
        service.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(service.get().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle(0);
    }
}
