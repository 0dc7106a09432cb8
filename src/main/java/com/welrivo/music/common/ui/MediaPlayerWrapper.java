/*
 * Wraps a KSYMediaPlayer so a caller can set a source and loop a time range of it, tracking
 * through the player's callbacks whether playback has started. The wrapper registers itself as the
 * prepared, completion and error listener. prepareAsync in playInRange leads to onPrepared, which
 * sets ready and starts playback, while completion or an error clear ready.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

public class MediaPlayerWrapper implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {
    private KSYMediaPlayer player;
    private String dataSource;
    /**
     * ready is true only between onPrepared and the next completion, error or release; released
     * keeps release from releasing the player twice.
     */
    private boolean ready = false, released = false;

    public MediaPlayerWrapper(Context context) {
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        player = new KSYMediaPlayer.Builder(context).build();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    /**
     * Repeated calls release the underlying player only the first time.
     */
    public void release() {
        if (!released) {
            player.release();
        }
        released = true;
        ready = false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        ready = false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        ready = false;
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ready = true;
        released = false;
        player.start();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Loops between start and end after an async prepare. setDataSource must have been given a
     * source that it could open first, else only an error toast is shown.
     */
    public void playInRange(long start, long end) {
        if ( TextUtils.isEmpty(dataSource) ) {
            ToastUtil.showError("数据源错误");
            return;
        }
        // A playing player is stopped before it is reconfigured; both branches set the range,
        // start position and looping before prepareAsync, and playback begins in onPrepared.
        if ( player.isPlaying() ) {
            player.stop();
            player.setPlayableRanges(start, end);
            player.seekTo(start);
            player.setLooping(true);
            player.prepareAsync();
        } else {
            player.setPlayableRanges(start, end);
            player.seekTo(start);
            player.setLooping(true);
            player.prepareAsync();
        }
    }

    public void setDataSource(String source) {
        // The player takes a source only when idle. IOException is only logged, and the source
        // stays unset.
        try {
            // Recorded first, because playInRange checks only this field, not the player's state,
            // before preparing.
            dataSource = source;
            player.reset();
            player.setDataSource(source);
        } catch (IOException e) {
            dataSource = null;
            e.printStackTrace();
        }
    }

    public void setVolume(float v) {
        // Applies the same level to the left and right channels.
        player.setVolume(v, v);
    }

    public void seekTo(long position) {

    }
}
