package com.welrivo.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.bytedance.bdtracker.MetaChangedEvent;
import com.bytedance.bdtracker.StatusChangedEvent;
import com.welrivo.music.bean.Music;
import com.welrivo.music.common.util.AppContext;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Object> events = new ArrayList<>();
    private ServiceController<MusicPlayerService> service;
    private List<Music> tracks;

    @Subscribe
    public void onMeta(MetaChangedEvent event) {
        events.add(event.a() != null ? event.a().getUri() : null);
    }

    @Subscribe
    public void onStatus(StatusChangedEvent event) {
        events.add(event.a());
    }

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.get().onBind(new Intent()));
        MusicServiceClient.bind(Robolectric.buildActivity(Activity.class).create().get(), null);
        idle();
        tracks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            tracks.add(track("t" + i, i * 1000));
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    /** A WAV file of 8000 one-byte samples a second. */
    private Music track(String name, int ms) throws IOException {
        File file = folder.newFile(name + ".wav");
        ByteBuffer b = ByteBuffer.allocate(44 + ms * 8).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + ms * 8).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(ms * 8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        Music music = new Music();
        music.setUri(file.getPath());
        music.setFileName(name);
        music.setListId(1);
        return music;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
        MusicServiceClient.playList(1, tracks, "1");
        idle();
        assertEquals(tracks.get(1).getUri(), events.get(0));
        assertEquals(true, events.get(events.size() - 1));
        assertTrue(MusicServiceClient.isPlaying());
        advance(600);
        assertEquals(2000, progress[1]);
        assertTrue(progress[0] >= 500 && progress[0] < 2000);
        assertEquals(3, MusicServiceClient.getPlaylist().size());
    }

    @Test
    public void nextFollowsPlayMode() {
        MusicServiceClient.playList(2, tracks, "1");
        idle();
        // order: the end of the last track goes on with the first
        advance(3100);
        assertEquals("t1", current());
        // single: the track starts again at its end, while next goes on in order
        PlayModeManager.INSTANCE.getPlayModeIndex();
        PlayModeManager.INSTANCE.switchPlayMode();
        assertEquals(1, PlayerPrefs.getPlayMode());
        advance(1100);
        assertEquals("t1", current());
        assertTrue(MusicServiceClient.isPlaying());
        MusicServiceClient.next();
        idle();
        assertEquals("t2", current());
        // random: another track than the current one
        PlayModeManager.INSTANCE.switchPlayMode();
        for (int i = 0; i < 5; i++) {
            String before = current();
            MusicServiceClient.next();
            idle();
            assertNotEquals(before, current());
        }
    }

    @Test
    public void mediaButtonTogglesPlayback() {
        MusicServiceClient.playList(0, tracks, "1");
        idle();
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        new MediaButtonIntentReceiver().onReceive(RuntimeEnvironment.getApplication(), button);
        assertFalse(MusicServiceClient.isPlaying());
        assertEquals(false, events.get(events.size() - 1));
        long pausedAt = MusicServiceClient.getCurrentPosition();
        advance(2000);
        assertEquals(pausedAt, MusicServiceClient.getCurrentPosition());
        new MediaButtonIntentReceiver().onReceive(RuntimeEnvironment.getApplication(), button);
        idle();
        assertTrue(MusicServiceClient.isPlaying());
        assertEquals(true, events.get(events.size() - 1));
    }
}
