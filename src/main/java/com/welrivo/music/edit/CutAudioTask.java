package com.welrivo.music.edit;

import android.text.TextUtils;

import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.util.FileUtil;

import java.io.File;

/**
 * Runs in the background. It cuts when the range starts after 0 or ends before the track end. For
 * example, with a 95800 ms track, endSec 95 gives 95000 < 95800, so the track is cut. Otherwise the
 * source file is copied unchanged.
 */
class CutAudioTask implements Runnable {

    final ExportClickListener listener;

    final int endSec;

    final int startSec;

    final String outputPath;

    CutAudioTask(ExportClickListener listener, int endSec, int startSec, String outputPath) {
        this.listener = listener;
        this.endSec = endSec;
        this.startSec = startSec;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        String executeOutput = listener.activity.musicPath;

        String tmpPath = listener.activity.musicPath;
        if (startSec > 0 || 1000 * endSec < listener.activity.musicDurationMs) {
            // The cut takes a start and a length in seconds. An empty output makes the result
            // false.
            executeOutput = listener.activity.audioEditor.executeCutAudio(listener.activity.musicPath, startSec, endSec - startSec);
            tmpPath = executeOutput;
        }

        // Recorded so that onDestroy deletes it. When no cut happens, this is the source path.
        listener.activity.croppedPath = tmpPath;

        boolean result = false;

        if (!TextUtils.isEmpty(executeOutput)) {
            result = FileUtil.copyFile(new File(executeOutput), new File(outputPath));

        }

        MainHandler.postToMain(new SaveResultTask(this, result));
    }
}
