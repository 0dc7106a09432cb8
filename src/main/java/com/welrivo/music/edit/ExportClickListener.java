/*
 * Handles the export tap in MusicCropActivity. When the whole track is selected, it hands the
 * source file straight to the post screen. Otherwise it checks the range, picks a timestamped .aac
 * path in the crop result directory, and shows loading while a background CutAudioTask cuts the
 * audio.
 */
package com.welrivo.music.edit;

import android.view.View;

import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.upload.ui.MomentPostActivity;

import java.io.File;

class ExportClickListener implements View.OnClickListener {
    final MusicCropActivity activity;

    ExportClickListener(MusicCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The millisecond bounds are truncated to whole seconds, so 1999 ms becomes 1, and the
        // checks below use these seconds.
        int startSec = activity.cropLayout.getStartTime() / 1000;
        int endSec = activity.cropLayout.getEndTime() / 1000;

        // musicPath is cleared before finish, so deleteTempFiles in onDestroy leaves the source
        // file for the post screen.
        if (activity.cropLayout.getStartTime() == 0
                && activity.cropLayout.getEndTime() != 0
                && activity.cropLayout.getEndTime() == activity.musicDurationMs) {

            MomentPostActivity.launch(activity, activity.musicPath, activity.fromSource);
            activity.musicPath = null;
            activity.finish();
            return;
        }

        if (startSec < 0 || endSec <= 0) {
            ToastUtil.showError("所选时间区间不正确");
            return;
        }

        // From 1200 to 1900 ms both ends truncate to 1, so the difference is 0 and the range is
        // refused.
        if (endSec - startSec < 1) {
            ToastUtil.showError("必须大于1秒");
            return;
        }

        String fileName = "mm" + System.currentTimeMillis() + ".aac";
        String path = new File(RingtoneFileUtils.getMusicCropResultDir(), fileName).getAbsolutePath();

        activity.showLoading("加载中...");
        MainHandler.runInBackground(new CutAudioTask(this, endSec, startSec, path));
    }
}
