/*
 * Plays one music track at a time through a single app-wide KSYMediaPlayer, looping it and
 * announcing play and pause over the default EventBus. setMoment stores the moment and builds a
 * fresh player with its URL as the data source. prepare or togglePlay then starts asynchronous
 * preparation, and onPrepared starts playback and posts EBSelectMusicPlay. The released flag is
 * shared by release, createPlayer and togglePlay, so after a release togglePlay rebuilds the
 * player from the stored moment.
 */
package com.welrivo.music.edit;

import android.text.TextUtils;

import com.bytedance.bdtracker.LazySingleton;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.event.EBSelectMusicPause;
import com.welrivo.music.bean.event.EBSelectMusicPlay;
import com.welrivo.music.common.ui.ToastUtil;

import java.io.IOException;

public class MusicPlayer implements IMediaPlayer.OnPreparedListener {
    private KSYMediaPlayer player;
    /**
     * Builds the single instance on the first get call; create ignores its Void argument, so
     * getInstance passes null.
     */
    private static volatile LazySingleton<MusicPlayer, Void> INSTANCE = new LazySingleton<MusicPlayer, Void>() {
        @Override
        protected MusicPlayer create(Void aVoid) {
            return new MusicPlayer();
        }
    };
    private MMoment currentMoment;
    /**
     * True from release until createPlayer builds a new player; togglePlay checks it before it
     * reads the player's state.
     */
    private boolean released = false;

    public static MusicPlayer getInstance() {
        return INSTANCE.get(null);
    }

    private MusicPlayer() {
        createPlayer();
    }

    /**
     * Clears released so the rebuilt player counts as usable, and routes preparation back to this
     * object's onPrepared.
     */
    private void createPlayer() {
        player = new KSYMediaPlayer.Builder(com.welrivo.music.common.util.AppContext.getApplication()).build();
        player.setOnPreparedListener(this);
        released = false;
    }

    public MMoment getCurrentMoment() {
        return currentMoment;
    }

    public boolean isCurrent(MMoment moment) {
        // Two moments match when both are non-null and share list type and music URL, so a
        // different object for the same track still counts as current.
        return moment != null && currentMoment != null && moment.getMomentListType() == currentMoment.getMomentListType() && moment.getMusicUrl().equals(currentMoment.getMusicUrl());
    }

    public void setMoment(MMoment moment) {
        this.currentMoment = moment;
        // The moment is stored before this check, so a bad moment stays current and later
        // togglePlay calls show the same toast.
        if (moment == null || TextUtils.isEmpty(moment.getMusicUrl())) {
            ToastUtil.showError("数据源错误");
            return;
        }
        try {
            createPlayer();
            player.setDataSource(moment.getMusicUrl());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying(){
        return player.isPlaying();
    }

    public void prepare() {
        if (player.isPlaying()) {
            player.stop();
        }
        player.setLooping(true);
        player.prepareAsync();
    }

    public void togglePlay() {
        if (currentMoment == null || TextUtils.isEmpty(currentMoment.getMusicUrl())) {
            ToastUtil.showError("数据源错误");
            return;
        }
        if (released) {
            setMoment(currentMoment);
        }
        // Pausing is a full stop, so playing again goes back through prepareAsync and onPrepared.
        if (player.isPlaying()) {
            player.stop();
            org.greenrobot.eventbus.EventBus.getDefault().post(new EBSelectMusicPause(currentMoment));
        } else {
            player.setLooping(true);
            player.prepareAsync();
        }


    }

    public void release() {
        if (!released) {
            player.release();
            released = true;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        player.start();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EBSelectMusicPlay(currentMoment));
    }

}
