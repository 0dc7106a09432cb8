/*
 * Plays one stretch of a moment's music through a media player owned by this view, with a
 * play/pause icon and a progress percentage for that stretch. bindMoment resets the player and
 * loads the moment's URL. playRange stops the player, sets the range, seeks to its start, turns on
 * looping and prepares asynchronously. When preparing finishes, onPrepared starts playback, starts
 * a 300 ms progress timer and logs a play event. togglePlayback stops the player or replays the
 * last range, and release() frees the player and cancels the timers.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.common.util.AppContext;
import com.funbox.lang.utils.MainHandler;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.player.MusicProgressView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Moment状态视图
 */
public class MusicRangeStatusView extends RelativeLayout implements IMediaPlayer.OnPreparedListener{

    protected MMoment moment;
    private MusicProgressView progressView;
    private ImageView statusIcon;
    private View momentView;
    /**
     * Built once per view from the application context; this view is registered as its prepared
     * listener.
     */
    private KSYMediaPlayer player;
    /**
     * Bounds of the last requested range, in the units passed to playRange; togglePlayback replays
     * them and updateProgress measures against them.
     */
    private long rangeStart = 0, rangeEnd = 0;
    /**
     * A fresh Timer and task are made on each start, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    protected Timer progressTimer;
    private ProgressTask progressTask;

    public MusicRangeStatusView(Context context) {
        this(context, null);
    }

    public MusicRangeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicRangeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        showPlayIcon();
        player = new KSYMediaPlayer.Builder(AppContext.getApplication()).build();
        player.setOnPreparedListener(this);
    }

    public void release() {
        player.release();
        cancelTimers();
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, getLayoutId(), this);
        progressView = findViewById(R.id.music_status_view);
        statusIcon = findViewById(R.id.music_status_iv);
        setProgress(0);
    }

    protected int getLayoutId() {
        return R.layout.layout_music_range_status;
    }

    public void bindMoment(MMoment moment, View momentView) {
        this.moment = moment;
        this.momentView = momentView;
        String uri = moment.getMusicUrl();
        // The player goes back to idle first, as it takes a source only there. A failed
        // setDataSource is only printed, and the view is still reset to its idle look.
        try {
            player.reset();
            player.setDataSource(uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        resetState();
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

    public void playRange(long start, long end) {
        // Refuses with an error toast until a moment with a non-empty music URL has been bound.
        if (moment == null || TextUtils.isEmpty(moment.getMusicUrl())) {
            ToastUtil.showError("数据源错误");
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        if (player.isPlaying()) {
            cancelTimers();
            showPauseIcon();
            // The player is stopped and re-prepared with the range and seek set first; sound only
            // begins later, in onPrepared.
            player.stop();
            player.setPlayableRanges(start, end);
            player.seekTo(start);
            player.setLooping(true);
            player.prepareAsync();
        }
        else {
            showPauseIcon();
            player.stop();
            player.setPlayableRanges(start, end);
            player.seekTo(start);
            player.setLooping(true);
            player.prepareAsync();
        }
    }

    /**
     * Goes through togglePlayback, so the icon and timers are reset along with stopping the
     * player.
     */
    public void pauseIfPlaying() {
        if (player.isPlaying()) {
            togglePlayback();
        }
    }

    /**
     * Pausing is a full stop. Resuming goes back through playRange, so it prepares again and
     * restarts at rangeStart, not where playback stopped.
     */
    public void togglePlayback() {
        if (player.isPlaying()) {
            player.stop();
            cancelTimers();
            showPlayIcon();
        }
        else {
            playRange(rangeStart, rangeEnd);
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
        // Runs at once and then at a fixed rate of about 300 ms on the Timer's own thread;
        // ProgressTask posts the work to the main thread.
        progressTimer.scheduleAtFixedRate(progressTask, 0, 300);
    }

    protected void updateProgress() {
        // Progress is the position's share of the range. For range 10000..40000 and position
        // 25000: (25000 − 10000) / 30000 = 0.5, which gives 50. A zero-length range gives 0, and
        // positions outside the range give values below 0 or above 100.
        long duration = rangeEnd - rangeStart;
        long position = player.getCurrentPosition();
        float progressF = duration != 0 ? (position - rangeStart) / (float) duration : 0;
        int progress = (int) (progressF * 100);
        setProgress(progress);
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        // Only after asynchronous preparing does sound start, the progress timer run and the play
        // event get logged.
        player.start();
        startProgressTimer();
        trackPlayEvent();
    }

    public void setDuration(long duration) {
        // Sets only the end; rangeStart keeps its value, so with the starting value 0 the range
        // that togglePlayback replays runs from 0 to duration.
        rangeEnd = duration;
    }

    public void setMoment(MMoment moment) {
        // Binds with no companion view, so resetState has nothing to hide, but the player is still
        // reset and given the new URL.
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
                    updateProgress();
                }
            });
        }
    }

    /**
     * Reads moment without a null check; it is reached only from onPrepared, after playRange has
     * required a bound moment.
     */
    private void trackPlayEvent() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("music_name", moment.getMusicName());
        extra.put("music_artist", moment.getArtist());
        extra.put("music_list", "视频裁剪");
        StatsReporter.report("music_play_event", "", extra);
    }
}
