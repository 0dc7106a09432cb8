/*
 * Runs on the main thread after a cut. It hides loading, then either opens the post screen with
 * the exported file or shows an error. MusicCropActivity finishes in both cases.
 */
package com.welrivo.music.edit;

import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.upload.ui.MomentPostActivity;

class SaveResultTask implements Runnable {

    final CutAudioTask task;

    final boolean success;

    SaveResultTask(CutAudioTask task, boolean result) {
        this.task = task;
        this.success = result;
    }

    @Override
    public void run() {
        task.listener.activity.hideLoading();

        if (success) {
            MomentPostActivity.launch(task.listener.activity, task.outputPath, task.listener.activity.fromSource);
            task.listener.activity.finish();
        } else {
            ToastUtil.showError("保存失败");
            task.listener.activity.finish();
        }

    }
}
