/*
 * Shows a single track with a crop range and a play toggle, then exports the chosen range. The
 * intent supplies the path and a source code. The duration in milliseconds sets up the crop
 * layout, whose borders start at the full width. ExportClickListener reads cropLayout,
 * musicDurationMs, musicPath and audioEditor, and CutAudioTask writes croppedPath back. On
 * destroy, the source and cropped files are deleted in the background unless musicPath was cleared
 * first.
 */
package com.welrivo.music.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.MusicCropLayout;
import com.welrivo.music.common.ui.MusicRangeStatusView;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.proto.wup.MY.MusicBase;

import java.io.File;

public class MusicCropActivity extends BaseActivity {

    private MusicRangeStatusView playerView;
    MusicCropLayout cropLayout;
    private TextView nextButton;

    /**
     * Package-visible so that ExportClickListener and CutAudioTask can read these fields and set
     * croppedPath.
     */
    int musicDurationMs;
    String musicPath;
    String croppedPath;
    AudioEditor audioEditor;
    /**
     * Stays at -1 when the intent has no ext_from, and is passed on to the post screen.
     */
    int fromSource = -1;

    /**
     * The source file passed in is deleted along with the cropped one. The background run reads
     * the fields when it executes, so a null musicPath skips the source.
     */
    private void deleteTempFiles() {
        if ((musicPath != null && new File(musicPath).exists())
                || (croppedPath != null && new File(croppedPath).exists())) {
            MainHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (musicPath != null) {
                        FileUtil.deleteFile(new File(musicPath));
                    }
                    if (croppedPath != null) {
                        FileUtil.deleteFile(new File(croppedPath));
                    }

                }
            });
        }

    }

    private void loadMusic() {
        musicPath = getIntent().getStringExtra("music_path");
        fromSource = getIntent().getIntExtra("ext_from", -1);

        MusicBase musicBase = new MusicBase();
        // The local path is handed to the status view as a music URL inside a moment.
        musicBase.sMusicUrl = musicPath;

        MMoment localMoment = new MMoment();
        localMoment.setMusicBase(musicBase);
        playerView.setMoment(localMoment);

        // Milliseconds, matching the crop layout's times, which ExportClickListener divides by
        // 1000.
        musicDurationMs = RingtoneFileUtils.getAudioDuration(musicPath);

        cropLayout.setDuration(musicDurationMs);

        cropLayout.setFrom(fromSource);

        // The borders start at 0 and the full screen width, so the whole track is selected.
        cropLayout.setBorderPositions(0, DisplayUtils.getScreenWidth());
        // Pauses the music service if it is playing, so it does not sound alongside this preview.
        stopPlayback();

    }

    private void bindListeners() {
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.togglePlayback();
            }
        });

        nextButton.setOnClickListener(new ExportClickListener(this));

    }

    // 停止播放
    private void stopPlayback() {
        if (MusicServiceClient.isPlaying()) {
            MusicServiceClient.togglePlayPause();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_crop_music);
        StatusBarUtil.getImmersionBar(this);

        playerView = (MusicRangeStatusView) findViewById(R.id.player_view);
        cropLayout = (MusicCropLayout) findViewById(R.id.crop_view);
        nextButton = (TextView) findViewById(R.id.next_tv);
        cropLayout.setMusicStatusView(playerView);

        // A VideoEditor is created and not kept; only the AudioEditor is stored for the export.
        new VideoEditor();
        audioEditor = new AudioEditor();
        bindListeners();
        // Views and listeners are set up before loadMusic feeds them the track.
        loadMusic();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the temp files are scheduled for deletion.
        playerView.release();
        deleteTempFiles();
    }

    @Override
    protected void onPause() {
        playerView.pauseIfPlaying();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Context context, String musicPath, int fromSource) {
        Intent intent = new Intent(context, MusicCropActivity.class);
        intent.putExtra("music_path", musicPath);
        intent.putExtra("ext_from", fromSource);
        context.startActivity(intent);
    }

}
