/*
 * Progress dialog that mixes a music file into a video in the background as soon as it is shown,
 * then reports the result and closes its host activity. Callers must call the setters before
 * show(), because show() starts the merge at once with whatever values the fields hold. The merge
 * runs off the main thread and its outcome is handled back on the main thread.
 */
package com.welrivo.music.edit;

import android.app.Activity;

import com.bytedance.bdtracker.StatsReporter;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.common.ui.LoadingProgressDialog;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.MediaScanUtils;
import com.welrivo.music.share.VideoShareActivity;

import java.io.File;

public class MakeVideoDialog extends LoadingProgressDialog {
    private boolean cutMusic;
    private float videoVolume;
    private String musicPath;
    private String videoPath;
    private float musicVolume;
    private long musicStart;
    private long duration;
    private String outputPath;
    private MusicMerger merger;
    private Activity hostActivity;

    public MakeVideoDialog(Activity context) {
        // Chains to the two-argument constructor with cancelable set to true.
        this(context, true);
    }

    @Override
    public void show() {
        super.show();
        setTitle("加载中...");
        saveVideo();
    }

    public void setCutMusic(boolean cut) {
        cutMusic = cut;
    }

    public void setVideoVolume(float vol) {
        videoVolume = vol;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setMusicVolume(float vol) {
        musicVolume = vol;
    }

    public void setMusicStart(long start) {
        musicStart = start;
    }

    /**
     * Keeps the activity used to open the share screen and to finish once the merge ends, and
     * creates one MusicMerger per dialog.
     */
    public MakeVideoDialog(Activity activity, boolean cancelable) {
        super(activity, cancelable);
        hostActivity = activity;
        merger = new MusicMerger();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    private void saveVideo() {
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Removes any earlier file at outputPath so the merger writes a new one.
                File check = new File(outputPath);
                if (check.exists()) {
                    FileUtil.deleteFile(check);
                }
                final int result = merger.mergeAudioToVideo(videoPath, videoVolume, musicPath, musicVolume, musicStart, duration, cutMusic, outputPath);
                MainHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // A result above zero counts as success; zero or a negative result shows
                        // the failure toast. On success the file is media-scanned so it shows in
                        // the gallery before the share screen opens.
                        if (result > 0) {
                            MediaScanUtils.scanMediaFile(AppContext.getApplication(), new File(outputPath));
                            ToastUtil.showSuccess("保存成功, 请在相册中查看");
                            VideoShareActivity.start(hostActivity, outputPath);
                            StatsReporter.report("make_video_result", "success");
                        } else {
                            ToastUtil.showError("保存失败");
                            StatsReporter.report("make_video_result", "fail");
                        }
                        // Runs after both branches, so the host activity closes whether or not
                        // saving worked.
                        hostActivity.finish();
                    }
                });
            }
        });

    }

}
