/*
 * A crop range picker wrapping a ThumbnailView whose draggable borders set startTime and endTime
 * as fractions of the duration. Each border move recomputes the range. When a scroll ends, it asks
 * the status view to play that range and reports a slide event tagged with the source page.
 * setMusicStatusView must be called before setDuration and before any scroll ends, since both use
 * statusView.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.R;
import com.welrivo.music.common.util.DisplayUtils;

public class MusicCropLayout extends RelativeLayout {

    private int startTime;
    private int endTime;
    private int duration;
    private ThumbnailView thumbnailView;
    private MusicRangeStatusView statusView;
    /**
     * Source page code. In notifySlide, 1 and 2 map to page names; -1 or any other value reports
     * an empty name.
     */
    private int from = -1;

    public MusicCropLayout(Context context) {
        this(context, null);
    }

    public MusicCropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_music_fft, this);
        thumbnailView = (ThumbnailView) findViewById(R.id.range_select_view);
        bindThumbnailListener();
    }

    private void bindThumbnailListener() {
        thumbnailView.setOnScrollBorderListener(new ThumbnailView.ScrollBorderListener() {
            @Override
            public void onScrollEnd() {
                notifySlide();

            }

            @Override
            public void onBorderScrolled(float left, float right) {
                updateTimeRange();
            }
        });
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // Resets endTime to the full duration; startTime keeps its value until the borders move.
        this.endTime = duration;
        statusView.setDuration(duration);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setMusicStatusView(MusicRangeStatusView view) {
        statusView = view;
    }

    private void notifySlide() {
        statusView.playRange(startTime, endTime);

        String pageName = "";
        if (from == 1) {
            pageName = "抖音";
        } else if (from == 2) {
            pageName = "本地";
        }
        StatsReporter.report("music_crop_slide_event", pageName);
    }

    /**
     * Updating start time and end time
     */
    private void updateTimeRange() {

        // leftX and rightX are each border's interval divided by the screen width. With leftX at
        // 0.25 and duration 200000, startTime is 50000, and the int cast truncates any fraction.
        float leftX = thumbnailView.getLeftInterval() / DisplayUtils.getScreenWidth();
        startTime = (int) (duration * leftX);

        float rightX = thumbnailView.getRightInterval() / DisplayUtils.getScreenWidth();
        endTime = (int) (duration * rightX);

    }

    // 把滑动事件交给剪辑控制
    public void setBorderPositions(float left, float right) {
        thumbnailView.setBorderPositions(left, right);
    }
}
