/*
 * Background step that pulls the audio track out of the downloaded video at the activity's
 * audioPath, converts an .m4a result to MP3, copies it to outputPath and posts the outcome to the
 * main thread.
 */
package com.welrivo.music.edit;

import android.text.TextUtils;

import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.util.FileUtil;

import java.io.File;

class AudioExtractTask implements Runnable {

    final ParseVideoActivity activity;
    final String outputPath;

    AudioExtractTask(ParseVideoActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        String outMp3FilePath = activity.videoEditor.executeGetAudioTrack(activity.audioPath);
        boolean isSuccess = false;
        // Only an .m4a track is converted; any other non-empty path is copied as it is.
        if (!TextUtils.isEmpty(outMp3FilePath) && outMp3FilePath.endsWith(".m4a")) {
            outMp3FilePath = activity.audioEditor.executeConvertM4aToMp3(outMp3FilePath, 0);
        }
        if (!TextUtils.isEmpty(outMp3FilePath)) {
            activity.audioPath = outMp3FilePath;
            File tempFile = new File(outMp3FilePath);
            File outputFile = new File(outputPath);
            isSuccess = FileUtil.copyFile(tempFile, outputFile);
        }
        MainHandler.postToMain(new AudioExtractCallback(this, isSuccess));
    }
}
