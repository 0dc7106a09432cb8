package com.welrivo.music.edit;

import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.MusicDownloadHelper;

import java.io.File;

/**
 * Runs in the background. activity.musicPath still holds the old path here; that file is deleted,
 * if it was downloaded into the temp directory, before ApplyMusicTask switches to the new one.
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
        File tmpDir = MusicDownloadHelper.getAndTmpDir();
        if (activity.musicPath != null && tmpDir != null && activity.musicPath.contains(tmpDir.getPath())) {
            FileUtil.deleteFile(new File(activity.musicPath));
        }
        MainHandler.postToMain(new ApplyMusicTask(this));
    }
}
