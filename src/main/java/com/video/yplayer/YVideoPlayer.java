/*
 * A view over the single player held by YVideoManager. init inflates the subclass layout and puts
 * a VideoTextureView into video_surface_container. setUp stores the source, and startPlayback
 * takes the manager's callback slot and starts preparing. The manager then calls onPrepared,
 * onCompletion, onError, onVideoPause, onVideoResume and onVideoReset, and each of them moves
 * currentState through setStateAndUi and reports to videoAllCallback when one is set.
 */
package com.video.yplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.bdtracker.BaseVideoPlayer;
import com.bytedance.bdtracker.VideoPlayerListener;
import com.welrivo.music.R;

/**
 * A video view on YVideoManager's shared player. Subclasses give the layout, which holds a
 * video_surface_container for the video. States: 0 idle, 1 preparing, 2 playing, 5 paused, 6
 * completed, 7 error.
 */
public abstract class YVideoPlayer extends BaseVideoPlayer {
    public LinearLayout speedContainer;

    public YVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public YVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    private void init(Context context) {
        // context, contentContainer, screenshotHelper and the playback fields all come from
        // BaseVideoPlayer.
        this.context = context;
        // getLayoutId is called from the constructor, before the subclass's own fields are set, so
        // the id it returns must not depend on them.
        View.inflate(context, getLayoutId(), this);
        contentContainer = findViewById(R.id.video_surface_container);
        screenshotHelper = new VideoTextureView(context);
        // The texture view fills the container, so the video takes the container's whole area.
        contentContainer.addView(screenshotHelper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * cache is not used: sources are played directly.
     */
    public void setUp(String url, boolean cache, Object[] objects) {
        // Only stores the source and extras; nothing is played until startPlayback.
        dataSource = url;
        extraArgs = objects;
    }

    /**
     * Takes the shared player from its holder and prepares this view's source.
     */
    public void startPlayback() {
        VideoPlayerListener holder = YVideoManager.getInstance().getCallback();
        // A different holder is reset to idle (0) before this view takes the slot; when this view
        // already holds it, no reset is sent.
        if (holder != null && holder != this) {
            holder.onVideoReset();
        }
        YVideoManager.getInstance().setCallback(this);
        // headers, looping and speed are the values held by the base class at this moment.
        YVideoManager.getInstance().play(dataSource, headers, looping, speed);
        // State 1 lasts until the manager calls onPrepared, which sets 2.
        setStateAndUi(1);
    }

    public void stopPlayback() {
        // Only the holder clears the slot and releases the player; a view that has lost the slot
        // just goes idle and leaves the new holder playing.
        if (YVideoManager.getInstance().getCallback() == this) {
            YVideoManager.getInstance().setCallback(null);
            YVideoManager.getInstance().release();
        }
        setStateAndUi(0);
        if (videoAllCallback != null) {
            // The state was set to 0 just above, so a stop reports state 0 to onPlaybackEnded,
            // while a finished video reports 6 from onCompletion.
            videoAllCallback.onPlaybackEnded(dataSource, currentState, extraArgs);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void clearFullscreen() {
        fullscreen = false;
    }

    @Override
    protected void setStateAndUi(int state) {
        // Each change is also pushed to the manager, so the manager's state follows whichever view
        // last set it.
        currentState = state;
        YVideoManager.getInstance().setState(state);
    }

    @Override
    protected void refreshUi() {
    }

    @Override
    protected void setSmallVideoTextureView(OnTouchListener listener) {
    }

    @Override
    public ImageView getBackButton() {
        return backButton;
    }

    @Override
    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    @Override
    public void onPrepared() {
        isPrepared = true;
        setStateAndUi(2);
        if (videoAllCallback != null) {
            videoAllCallback.onPrepared(dataSource, extraArgs);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(6);
        if (videoAllCallback != null) {
            videoAllCallback.onPlaybackEnded(dataSource, currentState, extraArgs);
        }
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(7);
        if (videoAllCallback != null) {
            videoAllCallback.onPlayError(dataSource, what, extra, extraArgs);
        }
    }

    @Override
    public void onVideoPause() {
        // Pauses only from playing (2); during preparing (1), for example, the request is ignored.
        if (currentState == 2) {
            YVideoManager.getInstance().getPlayer().pause();
            setStateAndUi(5);
        }
    }

    @Override
    public void onVideoResume() {
        // Resumes only from paused (5), so a resume after completion (6) or an error (7) does
        // nothing.
        if (currentState == 5) {
            YVideoManager.getInstance().getPlayer().start();
            setStateAndUi(2);
        }
    }

    @Override
    public void onVideoReset() {
        // Sent by another view's startPlayback; only this view's state changes, and the player
        // keeps running for the new holder.
        setStateAndUi(0);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void e() {
    }

    @Override
    public void onVideoSizeChanged() {
    }
}
