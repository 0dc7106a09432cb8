/*
 * Drives audio playback through the GSYVideoManager singleton and turns its listener callbacks
 * into handler messages and play-state refreshes on the owning service. play hands a URL to
 * playUrl, which stops the previous source and registers this object as the player listener.
 * onPrepared then starts playback and sets prepared, while completion, error and buffering
 * callbacks post numbered messages. setHandler must run before any callback that posts a message,
 * since those callbacks use handler directly.
 */
package com.welrivo.music.player;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Handler;
import android.os.Message;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.welrivo.music.common.util.AppContext;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Manages music playback through the shared player and reports player events to a handler
 */
public class PlaybackController implements GSYMediaPlayerListener {
    /**
     * Weak so this controller does not keep the service reachable; updateService and
     * broadcastAudioSession skip their work once it has been cleared.
     */
    private final WeakReference<MusicPlayerService> serviceRef;
    /**
     * True after play got a non-null URL, false after play(null) or a stopPlayback whose stop()
     * returned normally.
     */
    private boolean sourceSet = false;
    private boolean prepared = false;
    private Handler handler;

    public PlaybackController(MusicPlayerService service) {
        serviceRef = new WeakReference<>(service);
        GSYVideoManager.instance().initContext(AppContext.getApplication().getApplicationContext());
    }

    private boolean playUrl(String url) {
        if (url == null) {
            return false;
        }
        // Fires onCompletion on the current listener before switching sources, so that listener
        // unhooks itself; if it is this controller, that also refreshes the service and posts
        // message 16.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onCompletion();
        }
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().stop();
        }
        // Stays false until onPrepared starts the player, so getDuration reports 0 in
        // between.
        prepared = false;
        GSYVideoManager.instance().setListener(this);
        HashMap<String, String> header = new HashMap<>();
        // Uses an empty header map; playback does not begin here, onPrepared starts it.
        GSYVideoManager.instance().prepare(url, header, false, 1.0F, false, null, null);
        return true;
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoResume() {
        if (GSYVideoManager.instance() != null && !GSYVideoManager.instance().isPlaying()) {
            if (serviceRef != null && serviceRef.get() != null) {
                MusicPlayerService mediaPlayerService = serviceRef.get();
            }
        }
    }

    private void updateService() {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().updatePlayState();
        }
    }

    private void broadcastAudioSession() {
        if (serviceRef.get() == null) {
            return;
        }
        // Announces the session so audio-effect apps such as equalizers can attach to it.
        Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        // Sends 0 as the session id when no media player exists yet.
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, serviceRef.get().getPackageName());
        serviceRef.get().sendBroadcast(intent);
    }

    public void play(String url) {
        sourceSet = playUrl(url);
    }

    @Override
    public void onAutoCompletion() {
        // Refreshes the service state first, then posts message 6 followed by message 2, in that
        // order.
        updateService();
        handler.sendMessage(handler.obtainMessage(6));
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    public void onBackFullscreen() {

    }

    /**
     * Returns 0 until onPrepared has marked playback as started.
     */
    public long getDuration() {
        if (prepared) {
            return GSYVideoManager.instance().getDuration();
        } else {
            return 0;
        }
    }

    public int getAudioSessionId() {
        if (GSYVideoManager.instance().getMediaPlayer() != null) {
            return GSYVideoManager.instance().getMediaPlayer().getAudioSessionId();
        }
        return 0;
    }

    public boolean isSourceSet() {
        return sourceSet;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        GSYVideoManager.instance().pause();
    }

    /**
     * -1 signals that the player refused the query, distinct from a real position of 0.
     */
    public long getPosition() {
        try {
            return GSYVideoManager.instance().getCurrentPosition();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    @Override
    public void onPrepared() {
        // prepared is set, message 8 sent and the session broadcast only if start() returns
        // normally. An exception leaves all three undone.
        try {
            if (GSYVideoManager.instance() != null) {
                GSYVideoManager.instance().start();

                prepared = true;
                Message msg = handler.obtainMessage(8);
                handler.sendMessage(msg);
                broadcastAudioSession();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPause() {
        if (GSYVideoManager.instance() != null && GSYVideoManager.instance().isPlaying()) {
            if (serviceRef != null && serviceRef.get() != null) {
                MusicPlayerService mediaPlayerService = serviceRef.get();
            }
        }
    }

    @Override
    public void onSeekComplete() {

    }

    public void startPlayer() {
        // Resumes the player without touching prepared or sourceSet.
        GSYVideoManager.instance().start();
    }

    /**
     * If stop() throws, both flags keep their previous values.
     */
    public void stopPlayback() {
        try {
            GSYVideoManager.instance().stop();
            sourceSet = false;
            prepared = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion() {
        // Detaches both listeners and zeroes the stored video size, so the finished source is no
        // longer tied to this controller until playUrl registers it again.
        GSYVideoManager.instance().setListener(null);
        GSYVideoManager.instance().setLastListener(null);
        GSYVideoManager.instance().setCurrentVideoHeight(0);
        GSYVideoManager.instance().setCurrentVideoWidth(0);
        this.updateService();
        handler.sendMessage(handler.obtainMessage(16));
    }

    @Override
    public void onError(int what, int extra) {
        MusicPlayerService musicPlayerService = serviceRef.get();
        PlaylistInfo playlistInfo = new PlaylistInfo(musicPlayerService.getListId(), musicPlayerService.getPlayType());
        Message message = handler.obtainMessage(5, playlistInfo);
        // Posts message 5 with a PlaylistInfo built from the service's list id and play type,
        // delayed by 100 ms.
        handler.sendMessageDelayed(message, 100);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // percent is boxed into the message's obj field rather than carried in arg1.
        Message message = handler.obtainMessage(7, percent);
        handler.sendMessage(message);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    public void seekTo(long pos) {
        GSYVideoManager.instance().seekTo(pos);
    }

    private class PlaylistInfo {


        public PlaylistInfo(String listId, String playType) {
        }

    }
}
