/*
 * Runs on the main thread after audio extraction. It hides the loading indicator and, on success,
 * opens the crop screen with the output file; either way it finishes the parse activity unless
 * that is already destroyed.
 */
package com.welrivo.music.edit;

import com.welrivo.music.common.ui.ToastUtil;

class AudioExtractCallback implements Runnable {

    final AudioExtractTask task;
    final boolean success;

    AudioExtractCallback(AudioExtractTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        if (task.activity.isDestroyed()) {
            return;
        }
        task.activity.hideLoading();
        if (success) {
            MusicCropActivity.start(task.activity, task.outputPath, 1);
            task.activity.finish();
        } else {
            ToastUtil.showError("文件加载失败");
            task.activity.finish();
        }
    }
}
