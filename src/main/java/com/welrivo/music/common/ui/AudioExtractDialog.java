/*
 * Shows a loading dialog while a background thread pulls the audio track out of a media file,
 * converts an .m4a track to MP3, copies the result to the target path and then opens the crop
 * screen on that copy. The intermediate file is kept in extractedPath so that dismiss can delete
 * it in the background and cancel a running extraction; the copy at targetPath stays. show needs
 * the source and target paths from the three-argument constructor.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.funbox.lang.utils.MainHandler;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.edit.MusicCropActivity;

import java.io.File;

public class AudioExtractDialog extends LoadingProgressDialog {

    private Activity activity;
    private VideoEditor videoEditor;
    private AudioEditor audioEditor;
    private String sourcePath;
    private String targetPath;
    private String extractedPath;

    public AudioExtractDialog(Activity activity) {
        this(activity, true);
    }

    public AudioExtractDialog(Activity activity, String sourcePath, String targetPath) {
        this(activity);
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public AudioExtractDialog(Activity activity, boolean indeterminate) {
        super(activity, indeterminate);
    }

    @Override
    public void dismiss() {
        if (videoEditor != null) {
            videoEditor.cancel();
        }

        if (!TextUtils.isEmpty(extractedPath)) {
            MainHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteFile(new File(extractedPath));
                }
            });
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        setTitle("加载中...");
        // Editors are created on each show, so before the first show videoEditor is null and
        // dismiss skips the cancel.
        videoEditor = new VideoEditor();
        audioEditor = new AudioEditor();

        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String extractAudioPath = videoEditor.executeGetAudioTrack(sourcePath);
                String result = extractAudioPath;
                // Only an .m4a track is converted; any other non-empty path is copied as it is.
                if (!TextUtils.isEmpty(extractAudioPath) && extractAudioPath.endsWith(".m4a")) {
                    result = audioEditor.executeConvertM4aToMp3(extractAudioPath, 0);
                }
                // A video without sound gives no track, and that is reported as a failure.
                final boolean copied = !TextUtils.isEmpty(result) && FileUtil.copyFile(new File(result), new File(targetPath));
                // Set before posting to the main thread, so the dismiss in that callback sees it
                // and removes the intermediate file whether or not the copy worked.
                extractedPath = result;
                MainHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (copied) {
                            MusicCropActivity.start(activity, targetPath, 2);
                            dismiss();
                        } else {
                            ToastUtil.showError("文件加载失败");
                            dismiss();
                        }
                    }
                });
            }
        });
    }
}
