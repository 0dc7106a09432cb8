/*
 * Full-screen dialog for choosing which part of a track plays with a video, and at what volumes.
 * Callers attach listeners to the two seek bars and the crop view and push values back through the
 * setters, which only update views and the stored range; the dialog holds no audio itself.
 * setSelectRange stores the allowed window, and setSelectedTime checks the chosen time against it
 * and flags times that fall outside.
 */
package com.welrivo.music.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.ui.VolumeView;
import com.welrivo.music.common.util.AppContext;

public class MusicRangeDialog extends Dialog implements View.OnClickListener {
    private SeekBar musicProgress;
    private SeekBar videoProgress;
    private VolumeView musicVolumeView;
    private TextView videoVolumeText;
    private TextView musicVolumeText;
    private TextView selectTimeText;
    private TextView selectRangeText;
    private MakeVideoMusicCropLayout cropView;
    private int rangeStart;
    private int rangeEnd;
    private int selectedTime;

    public MusicRangeDialog(@NonNull Context context) {
        this(context, R.style.PullPushDialogStyle);
    }

    public void setCropRange(int startSec, int lengthSec) {
        cropView.setRange(startSec, lengthSec);
    }

    public void setVideoProgressListener(SeekBar.OnSeekBarChangeListener listener) {
        videoProgress.setOnSeekBarChangeListener(listener);
    }

    /**
     * An out-of-range time turns red and shows the current range text as an error toast, so
     * setSelectRange should run first to fill that text; an in-range time is drawn white.
     */
    public void setSelectedTime(int time) {
        selectedTime = time;
        if (isInRange()) {
            selectTimeText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            ToastUtil.showError(selectRangeText.getText());
            selectTimeText.setTextColor(Color.RED);
        }
        selectTimeText.setText(AppContext.getApplication().getResources().getString(R.string.str_music_select, time));
    }

    public void setVideoVolumeText(int volume) {
        videoVolumeText.setText(volume + "%");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only a tap on root_ll dismisses; crop_view and music_volume_view share this listener,
        // but their clicks match no branch and do nothing.
        if (view.getId() == R.id.root_ll) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public MusicRangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout must hold every id looked up below, since each view is cast and used without
        // a null check.
        setContentView(R.layout.layout_music_range_dialog);
        AppContext.findActivity(context);
        musicProgress = (SeekBar) findViewById(R.id.music_progress);
        videoProgress = (SeekBar) findViewById(R.id.video_progress);
        cropView = (MakeVideoMusicCropLayout) findViewById(R.id.crop_view);
        musicVolumeView = (VolumeView) findViewById(R.id.music_volume_view);
        videoVolumeText = (TextView) findViewById(R.id.video_volume_tv);
        musicVolumeText = (TextView) findViewById(R.id.music_volume_tv);
        selectTimeText = (TextView) findViewById(R.id.select_time);
        selectRangeText = (TextView) findViewById(R.id.select_range_tv);

        findViewById(R.id.root_ll).setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Widens the window to fill the screen in both directions.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        cropView.setOnClickListener(this);
        musicVolumeView.setOnClickListener(this);
        // Both sliders start at 100% until setVideoVolume or setMusicVolume changes them.
        applyProgress(videoProgress, videoVolumeText, 100);
        applyProgress(musicProgress, musicVolumeText, 100);
    }

    /**
     * Keeps a seek bar and its percent label in step; for example, 80 sets progress to 80 and the
     * text to "80%".
     */
    private void applyProgress(SeekBar progress, TextView textView, int percent) {
        progress.setProgress(percent);
        textView.setText(percent + "%");
    }

    public void setMusicVolumeText(int volume) {
        musicVolumeText.setText(volume + "%");
    }

    public void setSelectRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        selectRangeText.setText(AppContext.getApplication().getResources().getString(R.string.str_music_select_range, start, end));
    }

    public void setCropScrollListener(MakeVideoMusicCropLayout.CropRangeListener listener) {
        cropView.setScrollListener(listener);
    }

    public void setMusicProgressListener(SeekBar.OnSeekBarChangeListener listener) {
        musicProgress.setOnSeekBarChangeListener(listener);
    }

    public void setDuration(int duration) {
        cropView.setDuration(duration);
    }

    public boolean isInRange() {
        // Both bounds are inclusive: with a range of 10 to 40, times 10 and 40 are in range and 41
        // is not. Before setSelectRange runs, both bounds are 0.
        return selectedTime >= rangeStart && selectedTime <= rangeEnd;
    }

    public void setVideoVolume(float volume) {
        // Scales the factor to a percent, truncating and capping at 100: 0.456 gives 45, and 1.5
        // gives 150, which is then capped to 100.
        int vol = (int) (volume * 100);
        if (vol > 100) {
            vol = 100;
        }
        applyProgress(videoProgress, videoVolumeText, vol);
    }

    public void setMusicVolume(float volume) {
        // Uses the same scaling and cap as setVideoVolume, for the music slider.
        int vol = (int) (volume * 100);
        if (vol > 100) {
            vol = 100;
        }
        applyProgress(musicProgress, musicVolumeText, vol);
    }
}
