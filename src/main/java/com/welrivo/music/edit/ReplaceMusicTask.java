package com.welrivo.music.edit;

import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.util.FileUtil;

import java.io.File;

/**
 * Runs in the background. activity.musicPath still holds the old path here, and that file is
 * deleted before ApplyMusicTask switches to the new one.
 */
class ReplaceMusicTask implements Runnable {

    final MakeVideoActivity activity;

    final String path;

    ReplaceMusicTask(MakeVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(new File(activity.musicPath));
        MainHandler.postToMain(new ApplyMusicTask(this));
    }
}
