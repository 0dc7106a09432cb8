/*
 * Keeps the play queue and a current index as shared state. Public calls made through the binder
 * returned from onBind edit them, then go through playCurrent, which hands the track's URI to
 * PlaybackController and records it in PlayerPrefs. The controller and the focus helper answer by
 * posting messages to MusicPlayerHandler on the main looper. Only those messages or
 * togglePlayPause turn playing on, through setPlaying, which also starts or stops the progress
 * tick. Track changes go out as MetaChangedEvent, playing changes as StatusChangedEvent and
 * finished tracks as PlayCompletedEvent.
 */
package com.welrivo.music.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdtracker.MetaChangedEvent;
import com.bytedance.bdtracker.StatusChangedEvent;
import com.bytedance.bdtracker.PlayCompletedEvent;
import com.bytedance.bdtracker.MusicProgressListener;
import com.welrivo.music.bean.Music;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The music player service: keeps the queue, plays it through PlaybackController in the play mode
 * PlayerPrefs holds, posts the current track and the playing state, and reports progress to the
 * registered listeners on the main thread. Runs in the app's process.
 */
public class MusicPlayerService extends Service {

    private static final int MSG_PROGRESS = 1;
    /**
     * The progress tick repeats every 500 ms while playing.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * The list is static, so listeners outlive any one service instance, and copy-on-write lets a
     * listener remove itself during reportProgress's loop.
     */
    private static final List<MusicProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    private final List<Music> queue = new ArrayList<>();
    private final Random random = new Random();
    /**
     * -1 means no current track; getCurrentMusic checks the bounds anyway.
     */
    private int index = -1;
    private String listId;
    private boolean playing = false;
    /**
     * Set only after a transient focus loss paused playback, so that regaining focus resumes only
     * in that case.
     */
    private boolean pausedByFocus = false;

    private MusicPlayerHandler handler;
    private PlaybackController controller;
    private MusicPlayerBinder binder;
    private MediaSessionHelper mediaSession;
    private AudioFocusHelper audioFocus;

    public static void addProgressListener(MusicProgressListener listener) {
        // The contains check keeps duplicates out, so each listener is called once per tick.
        if (listener != null && !progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public static void removeProgressListener(MusicProgressListener listener) {
        progressListeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created first because the controller, media session and focus helper all
        // post to it.
        handler = new MusicPlayerHandler(this);
        controller = new PlaybackController(this);
        controller.setHandler(handler);
        binder = new MusicPlayerBinder(this);
        mediaSession = new MediaSessionHelper(binder, this, handler);
        audioFocus = new AudioFocusHelper(this, handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        mediaSession.release();
        // Pending progress ticks and controller messages are dropped so that none run against the
        // destroyed service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        // Without a source the position is 0, and a negative controller position is clamped to 0.
        return controller.isSourceSet() ? Math.max(0, controller.getPosition()) : 0;
    }

    public long getDuration() {
        return controller.getDuration();
    }

    /**
     * Repeat mode and play mode are one setting.
     */
    public int getRepeatMode() {
        return getPlayMode();
    }

    public void setRepeatMode(int repeatMode) {
        setPlayMode(repeatMode);
    }

    /**
     * Read from PlayerPrefs each time, since PlayModeManager switches it there.
     */
    public int getPlayMode() {
        return PlayerPrefs.getPlayMode();
    }

    public void setPlayMode(int mode) {
        PlayerPrefs.setPlayMode(mode);
    }

    public void clearQueue() {
        // Playback stops before the queue is emptied, and MetaChangedEvent(null) then tells
        // listeners that no track is current.
        stop(true);
        queue.clear();
        index = -1;
        EventBus.getDefault().post(new MetaChangedEvent(null));
    }

    public void play(Music music) {
        if (music == null) {
            return;
        }
        // The track is appended even if it is already queued, so duplicates are possible, and it
        // becomes current as the last entry.
        queue.add(music);
        index = queue.size() - 1;
        playCurrent();
    }

    public void enqueue(Music music) {
        if (music != null) {
            queue.add(music);
        }
    }

    /**
     * pos outside the list starts from the first track.
     */
    public void playList(List<Music> musicList, int pos, String from) {
        queue.clear();
        if (musicList != null) {
            queue.addAll(musicList);
        }
        listId = from;
        if (queue.isEmpty()) {
            index = -1;
            // An empty list stops playback and posts a StatusChangedEvent, but no
            // MetaChangedEvent.
            stop(true);
            return;
        }
        // With five tracks, pos 7 or -1 gives index 0.
        index = pos >= 0 && pos < queue.size() ? pos : 0;
        playCurrent();
    }

    /**
     * Removes one track; removing the current one stops playback.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= queue.size()) {
            return;
        }
        queue.remove(position);
        // Removing a track before the current one shifts the index down to follow it: with [A, B,
        // C], index 2, removing 0 gives [B, C] with index 1, still C. Removing a later track
        // leaves the index as it was.
        if (position < index) {
            index--;
        } else if (position == index) {
            stop(true);
            index = -1;
            EventBus.getDefault().post(new MetaChangedEvent(null));
        }
    }

    public List<Music> getPlaylist() {
        // A copy is returned, so callers cannot change the queue.
        return new ArrayList<>(queue);
    }

    public Music getCurrentMusic() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    /**
     * The next track by the play mode; single mode goes on in order when the user asks.
     */
    public void next() {
        if (queue.isEmpty()) {
            return;
        }
        // Mode 2 picks randomIndex; every other mode steps forward and wraps, so index 4 of 5 goes
        // to 0 and index -1 goes to 0.
        index = getPlayMode() == 2 ? randomIndex() : (index + 1) % queue.size();
        playCurrent();
    }

    /**
     * After a track ends: single mode plays it again.
     */
    private void playNextAfterCompletion() {
        if (queue.isEmpty()) {
            return;
        }
        // Mode 1 replays the same index; with no current track it falls through to next, which
        // starts at 0.
        if (getPlayMode() == 1 && index >= 0) {
            playCurrent();
        } else {
            next();
        }
    }

    private int randomIndex() {
        // With one track the loop below could never leave when index is 0, so 0 is returned at
        // once; with two or more it picks any track but the current one.
        if (queue.size() == 1) {
            return 0;
        }
        int next;
        do {
            next = random.nextInt(queue.size());
        } while (next == index);
        return next;
    }

    private void playCurrent() {
        Music music = getCurrentMusic();
        if (music == null) {
            return;
        }
        // playing drops to false and the ticks stop until the controller posts message 8, so a new
        // track never counts as playing before it has started.
        playing = false;
        pausedByFocus = false;
        handler.removeMessages(MSG_PROGRESS);
        controller.play(music.getUri());
        PlayerPrefs.setPlayPosition(index);
        PlayerPrefs.setMusicId(music.getUri());
        mediaSession.updateMetadata(music);
        audioFocus.requestFocus();
        EventBus.getDefault().post(new MetaChangedEvent(music));
    }

    public void pause() {
        if (!playing) {
            return;
        }
        controller.pause();
        // The stopped position is saved beside the track index and URI that playCurrent stored.
        PlayerPrefs.setPosition(getCurrentPosition());
        setPlaying(false);
    }

    /**
     * Play/pause toggle: every caller of the binder's r() uses it so. Without a prepared track the
     * current track starts again.
     */
    public void togglePlayPause() {
        if (playing) {
            pause();
        } else if (controller.isSourceSet() && controller.isPrepared()) {
            controller.startPlayer();
            audioFocus.requestFocus();
            setPlaying(true);
        } else {
            playCurrent();
        }
    }

    public void seekTo(int msec) {
        controller.seekTo(msec);
    }

    public void stop(boolean notify) {
        handler.removeMessages(MSG_PROGRESS);
        controller.stopPlayback();
        playing = false;
        // The media session is updated whether or not the status event is posted.
        if (notify) {
            EventBus.getDefault().post(new StatusChangedEvent(false));
        }
        updatePlayState();
    }

    public void release() {
        stop(true);
        // stop(true) runs first so the controller is stopped and the status is posted before its
        // player is released.
        controller.release();
        audioFocus.abandonFocus();
    }

    public String getUrl() {
        Music music = getCurrentMusic();
        return music != null ? music.getUri() : null;
    }

    public String getTitle() {
        Music music = getCurrentMusic();
        return music != null ? music.getTitle() : null;
    }

    public void updatePlayState() {
        mediaSession.updatePlaybackState();
    }

    public String getListId() {
        return listId;
    }

    public String getPlayType() {
        return String.valueOf(getPlayMode());
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        // Old ticks are removed before a new one is sent, so only one tick chain runs: start,
        // report, reschedule 500 ms later.
        handler.removeMessages(MSG_PROGRESS);
        if (playing) {
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
        updatePlayState();
        EventBus.getDefault().post(new StatusChangedEvent(playing));
    }

    private void reportProgress() {
        long pos = getCurrentPosition();
        long duration = getDuration();
        for (MusicProgressListener listener : progressListeners) {
            listener.onProgressUpdate(pos, duration);
        }
        // The chain ends by itself on the first tick after playing turns false.
        if (playing) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
        }
    }

    private void onFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (playing) {
                pause();
                // Only a transient loss marks the pause for resuming; a permanent loss stays
                // paused, and any other focus change is ignored.
                pausedByFocus = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocus) {
            pausedByFocus = false;
            // playing is false here, so the toggle resumes the prepared track or restarts the
            // current one.
            togglePlayPause();
        }
    }

    /**
     * Messages from PlaybackController (2 next after completion, 5 error, 6 track ended, 7
     * buffering, 8 started, 16 track dropped), AudioFocusHelper (12, arg1 = focus change) and the
     * progress ticks.
     */
    public static class MusicPlayerHandler extends Handler {
        private final MusicPlayerService service;

        MusicPlayerHandler(MusicPlayerService service) {
            // The main looper runs every state change and EventBus post from these messages on the
            // main thread.
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    service.reportProgress();
                    break;
                case 2:
                    service.playNextAfterCompletion();
                    break;
                case 6:
                    // The ended track is read after playing turns off, while the index still
                    // points at it.
                    service.setPlaying(false);
                    Music ended = service.getCurrentMusic();
                    if (ended != null) {
                        EventBus.getDefault().post(new PlayCompletedEvent(ended));
                    }
                    break;
                case 8:
                    service.setPlaying(true);
                    break;
                case 5:
                case 16:
                    // The check keeps a second StatusChangedEvent(false) from being posted when
                    // playback had already stopped.
                    if (service.playing) {
                        service.setPlaying(false);
                    }
                    break;
                case 12:
                    service.onFocusChange(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
