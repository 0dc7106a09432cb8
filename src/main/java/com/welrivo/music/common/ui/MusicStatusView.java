/*
 * Shows play/pause state and progress for one moment's music, which it plays through the shared
 * YVideoManager singleton instead of a player of its own. The manager holds one URL and one
 * callback at a time. If this moment's URL is loaded, togglePlayback pauses or resumes in place;
 * otherwise it resets the previous callback holder and starts this URL with itself as the
 * callback. The manager then drives the view through the VideoPlayerListener methods. The view
 * writes numeric state codes back, which onVideoPause, onVideoResume and stopPlayback read. A 300
 * ms timer updates progress while this moment's URL is the manager's current one.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.VideoPlayerListener;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.player.MusicProgressView;
import com.video.yplayer.YVideoManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Moment状态视图
 */
public class MusicStatusView extends RelativeLayout implements VideoPlayerListener {

    protected MMoment moment;
    private MusicProgressView progressView;
    private ImageView statusIcon;
    /**
     * An optional companion view that resetState hides; it is null when the moment is bound
     * through setMoment.
     */
    private View momentView;
    protected Timer progressTimer;
    private ProgressTask progressTask;
    /**
     * Set while the user has paused through togglePlayback, and onVideoResume() skips its toggle
     * while it is true.
     */
    protected boolean paused = false;

    public MusicStatusView(Context context) {
        this(context, null);
    }

    public MusicStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        showPlayIcon();
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, getLayoutId(), this);
        progressView = findViewById(R.id.music_status_view);
        statusIcon = findViewById(R.id.music_status_iv);
        setProgress(0);
    }

    protected int getLayoutId() {
        return R.layout.layout_music_progress_status;
    }

    /**
     * Rebinding to the moment that is already playing keeps the current icon and progress; any
     * other moment resets the display.
     */
    public void bindMoment(MMoment moment, View momentView) {
        this.moment = moment;
        this.momentView = momentView;
        if (!isMomentPlaying(moment)) {
            resetState();
        }
    }

    private void resetState() {
        showPlayIcon();
        if (momentView != null) {
            momentView.setVisibility(View.GONE);
        }
        setProgress(0);
    }

    protected void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    public void togglePlayback() {
        if (moment == null || TextUtils.isEmpty(moment.getMusicUrl())) {
            ToastUtil.showError("数据源错误");
            return;
        }
        String url = moment.getMusicUrl();
        // Same URL: pause or resume in place without reloading, and become the callback again so
        // the listener methods below reach this view.
        if (url.equals(YVideoManager.getInstance().getUrl())) {
            YVideoManager.getInstance().setCallback(this);
            if (YVideoManager.getInstance().isPlaying()) {
                YVideoManager.getInstance().getPlayer().pause();
                // Writes the same state code that onVideoPause writes after it pauses.
                YVideoManager.getInstance().setState(5);
                cancelTimers();
                showPlayIcon();
                paused = true;
            }
            else {
                // Resuming does not pass through onPrepared, so the progress timer is restarted
                // here.
                YVideoManager.getInstance().getPlayer().start();
                YVideoManager.getInstance().setState(1);
                paused = false;
                startProgressTimer();
                showPauseIcon();
            }
        } else {
            // For a different URL, the previous callback holder gets onVideoReset() so it resets
            // before this view takes over and starts the new URL.
            VideoPlayerListener currentListener = YVideoManager.getInstance().getCallback();
            if (currentListener != null) {
                currentListener.onVideoReset();
            }
            YVideoManager.getInstance().exitFullScreen();
            YVideoManager.getInstance().setCallback(this);
            // The new URL starts asynchronously. The icon switches to pause at once, while the
            // progress timer and play event wait for onPrepared.
            YVideoManager.getInstance().play(url, null, false, 1);
            showPauseIcon();
        }
    }

    public void showPlayIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_play);
    }

    public void showPauseIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_pause);
    }

    protected void startProgressTimer() {
        cancelTimers();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // Uses fixed-delay scheduling: the first run is immediate, then each run comes about 300
        // ms after the previous one.
        progressTimer.schedule(progressTask, 0, 300);
    }

    protected void updateProgress() {
        // Progress against the whole track: position 30000 of duration 120000 gives 0.25, which
        // gives 25. A zero duration gives 0.
        long duration = YVideoManager.getInstance().getPlayer().getDuration();
        long position = YVideoManager.getInstance().getPlayer().getCurrentPosition();
        float progressF = duration != 0 ? position / (float) duration : 0;
        int progress = (int) (progressF * 100);
        setProgress(progress);
    }

    /**
     * True only while the manager is playing this moment's URL; a paused manager on the same URL
     * counts as not playing.
     */
    public boolean isMomentPlaying(MMoment moment) {
        return moment != null
                && moment.getMusicUrl() != null
                && YVideoManager.getInstance().isPlaying()
                && moment.getMusicUrl().equals(YVideoManager.getInstance().getUrl());
    }

    public void setMoment(MMoment moment) {
        bindMoment(moment, null);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    protected class ProgressTask extends TimerTask {

        @Override
        public void run() {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Skips updates once another URL is loaded, so a view whose timer still runs
                    // never shows another track's position.
                    if (isCurrentMusic()) {
                        updateProgress();
                    }
                }
            });
        }
    }

    /**
     * Reads moment without a null check, so a moment must be bound when onPrepared arrives.
     */
    private void trackPlayEvent() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("music_name", moment.getMusicName());
        extra.put("music_artist", moment.getArtist());
        extra.put("music_list", "视频裁剪");
        StatsReporter.report("music_play_event", "", extra);
    }

    @Override
    public void onVideoPause() {
        // Does nothing with no callback or with state -1. If this view is the callback, it pauses
        // a running player itself. Otherwise the call is passed to the callback, and state 5 is
        // written.
        if (YVideoManager.getInstance().getCallback() != null &&
                YVideoManager.getInstance().getState() > -1) {
            if (YVideoManager.getInstance().getCallback().hashCode() == this.hashCode()) {
                if (YVideoManager.getInstance().getPlayer().isPlaying()) {
                    showPlayIcon();
                    if (YVideoManager.getInstance().getPlayer() != null) {
                        YVideoManager.getInstance().getPlayer().pause();
                        YVideoManager.getInstance().setState(5);
                    }
                }
            } else {
                YVideoManager.getInstance().getCallback().onVideoPause();
                YVideoManager.getInstance().setState(5);
            }
        }

    }

    /**
     * The callback is notified first and the state is then set to -1, so onVideoPause() and
     * onVideoResume() ignore calls until the state is set again.
     */
    public static void stopPlayback() {
        if (YVideoManager.getInstance().getCallback() != null) {
            YVideoManager.getInstance().getCallback().onVideoReset();
        }
        YVideoManager.getInstance().setState(-1);
        // After the callback resets, the manager is released and the separate GSYVideoManager
        // instance is paused as well.
        YVideoManager.getInstance().release();
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().pause();
    }

    private boolean isCurrentMusic() {
        return moment != null
                && moment.getMusicUrl() != null
                && moment.getMusicUrl().equals(YVideoManager.getInstance().getUrl());
    }

    @Override
    public void onVideoResume() {
        // Acts only for the current callback, with state not -1 and no user pause. togglePlayback
        // decides from the manager's playing state, so it resumes a paused player but would pause
        // a running one.
        if (YVideoManager.getInstance().getCallback() != null
                && YVideoManager.getInstance().getCallback().hashCode() == this.hashCode()
                && YVideoManager.getInstance().getState() > -1
                && !paused) {
            togglePlayback();
        }
    }

    @Override
    public void onCompletion() {
        // The display changes only if this moment is still loaded; state 6 is written either way.
        if (isCurrentMusic()) {
            cancelTimers();
            showPlayIcon();
            setProgress(100);
        }
        YVideoManager.getInstance().setState(6);
    }

    @Override
    public void onVideoReset() {
        // Called when another view takes over in togglePlayback or from stopPlayback; it clears
        // timers and display and writes state 0.
        cancelTimers();
        resetState();
        YVideoManager.getInstance().setState(0);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onBufferingUpdate(int progress) {

    }

    @Override
    public void onInfo(int progress, int secProgress) {

    }

    @Override
    public void onPrepared() {
        // Arrives after play() in togglePlayback has prepared the new URL; progress polling and
        // the play event start only here.
        startProgressTimer();
        YVideoManager.getInstance().setState(2);
        trackPlayEvent();
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onError(int cur, int width) {

    }

    @Override
    public void e() {

    }
}
