/*
 * Wraps a ThumbnailView range selector and turns its border positions into start and end times,
 * each the border's fraction of the screen width times the set duration. Dragging a border
 * recomputes the times and reports them to the CropRangeListener, and the end of a scroll reports
 * a confirm. setDuration must come before setRange or any drag, because both scale by it.
 */
package com.welrivo.music.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welrivo.music.R;
import com.welrivo.music.common.ui.ThumbnailView;
import com.welrivo.music.common.util.DisplayUtils;

public class MakeVideoMusicCropLayout extends RelativeLayout {

    private ThumbnailView rangeView;
    private int startTime;
    private int endTime;
    private int duration;
    private CropRangeListener scrollListener;

    public interface CropRangeListener {
        void onRangeChanged(int startTime, int endTime);

        void onRangeConfirmed();
    }


    public MakeVideoMusicCropLayout(Context context) {
        this(context, null);
    }

    public MakeVideoMusicCropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // The end resets to the full length, so getEndTime equals the duration until the first
        // drag.
        this.endTime = duration;
    }

    private void updateTimesFromView() {
        // A left border at half the screen width with a duration of 200 gives startTime 100.
        float progressLeft = rangeView.getLeftInterval() / DisplayUtils.getScreenWidth();
        startTime = (int) (duration * progressLeft);

        float progressRight = rangeView.getRightInterval() / DisplayUtils.getScreenWidth();
        endTime = (int) (duration * progressRight);
    }

    private void bindRangeListener() {
        rangeView.setOnScrollBorderListener(new ThumbnailView.ScrollBorderListener() {

            @Override
            public void onBorderScrolled(float leftSlidePos, float rightSlidePos) {
                // Times are recomputed only while a listener is set, so without one the getters
                // keep their old values.
                if (scrollListener != null) {
                    updateTimesFromView();
                    scrollListener.onRangeChanged(startTime, endTime);
                }
            }

            @Override
            public void onScrollEnd() {
                if (scrollListener != null) {
                    scrollListener.onRangeConfirmed();
                }
            }
        });
    }

    public MakeVideoMusicCropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_music_fft, this);

        rangeView = findViewById(R.id.range_select_view);

        bindRangeListener();
    }

    public void setFrom(int fromSource) {
    }

    /**
     * 按时长比例设置选择区间的左右边界，右边界不超过屏幕宽度
     */
    public void setRange(int startSec, int lengthSec) {
        int width = DisplayUtils.getScreenWidth();
        // The second argument is mapped like a position, not added to the start. Start 30 and
        // length 60 over a duration of 120 on a 1080-pixel screen give 270 and 540.
        int left = (int) ((float) startSec / (float) this.duration * width);
        int right = (int) ((float) lengthSec / (float) this.duration * width);

        rangeView.setBorderPositions(left, right <= width ? right : width);
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setScrollListener(CropRangeListener rangeListener) {
        scrollListener = rangeListener;
    }
}
