// Stand-in for GSYVideoPlayer's shared video manager: one player (the KSYun player stand-in) whose events go to the current listener on the main thread.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Forwards only prepared, completion, error and seek-complete events; unlike GSYVideoPlayer's
 * manager it registers no buffering, info or video-size listener, so this manager never calls the
 * listener's onBufferingUpdate, onInfo or onVideoSizeChanged.
 */
public class GSYVideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
    private static GSYVideoManager videoManager;

    private Context context;
    private KSYMediaPlayer player;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private int currentVideoWidth;
    private int currentVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public GSYMediaPlayerListener listener() {
        return listener != null ? listener.get() : null;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener != null ? new WeakReference<>(listener) : null;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener != null ? new WeakReference<>(lastListener) : null;
    }

    /**
     * Replaces the player with a new one for url; the cache arguments are not used.
     */
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        player = new KSYMediaPlayer.Builder(context).build();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        player.setLooping(loop);
        player.setSpeed(speed);
        try {
            player.setDataSource(url, mapHeadData);
            player.prepareAsync();
        } catch (IOException e) {
            onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setCurrentVideoWidth(int currentVideoWidth) {
        this.currentVideoWidth = currentVideoWidth;
    }

    public void setCurrentVideoHeight(int currentVideoHeight) {
        this.currentVideoHeight = currentVideoHeight;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (listener() != null) {
            listener().onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (listener() != null) {
            listener().onAutoCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (listener() != null) {
            listener().onError(what, extra);
        }
        return true;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (listener() != null) {
            listener().onSeekComplete();
        }
    }
}
