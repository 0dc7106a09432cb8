/*
 * Previews a looping video with a chosen music track and leads on to muxing the two. The video and
 * music paths arrive in the intent. Their durations are read, and the music plays over its full
 * length. The crop dialog then sets a start and length in seconds, plus volumes for both tracks.
 * Tapping mix requires cropping first when the music range is longer than the video; otherwise a
 * MakeVideoDialog is built from the current crop and volume values. A new track from
 * MusicSelectActivity replaces the old one through ReplaceMusicTask, and a track inside the
 * download temp directory is deleted when the activity is destroyed.
 */
package com.welrivo.music.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.bdtracker.StatsReporter;
import com.funbox.lang.utils.MainHandler;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.common.ui.MediaPlayerWrapper;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.FileUtil;
import com.welrivo.music.common.util.MusicDownloadHelper;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.common.util.UrlStringUtils;

import java.io.File;

public class MakeVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private SimpleVideoView videoView;
    private TextView muxerButton;
    private TextView selectMusicButton;
    private TextView editMusicButton;
    private MusicRangeDialog cropDialog;
    private MakeVideoDialog muxDialog;

    private MediaPlayerWrapper audioPlayer;
    private String videoPath;
    /**
     * Package-visible so that ReplaceMusicTask and ApplyMusicTask can read the old path and store
     * the new one.
     */
    String musicPath;

    /**
     * musicDuration and videoDuration hold milliseconds from getAudioDuration, while the fields
     * ending in Sec hold whole seconds.
     */
    private int musicDuration;
    private int videoDuration;
    /**
     * Also serves as the crop end in seconds: onRangeChanged overwrites it, and showCutDialog caps
     * it to the music length.
     */
    private int videoDurationSec = 0;
    private int cropStartSec;
    private int cropEndSec;

    /**
     * Volumes are slider progress divided by 100, so progress 80 gives 0.8. Both start at 1.
     */
    private float videoVolume = 1f;
    private float musicVolume = 1f;

    /**
     * cropStartMs is in milliseconds but cropLengthSec is in seconds. Both are set on confirm and
     * reset by loadMusicDuration.
     */
    private long cropStartMs;
    private long cropLengthSec;

    private int musicVolumeProgress;
    private int videoVolumeProgress;

    /**
     * Names the file with the current time plus whatever getFileExtension returns for the video,
     * inside DCIM, and creates DCIM if it is missing. When that directory is unavailable or cannot
     * be made, it shows an error toast and returns an empty string.
     */
    private String createOutputPath() {
        String videoKey = System.currentTimeMillis() + UrlStringUtils.getFileExtension(videoPath);

        File appParent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (appParent == null) {
            ToastUtil.showError("保存失败，请检查是否有SD卡");
            return "";
        }

        boolean dirReady = appParent.exists();
        if (!dirReady) {
            dirReady = appParent.mkdirs();
        }

        if (!dirReady || TextUtils.isEmpty(videoKey)) {
            ToastUtil.showError("保存失败，请检查是否有SD卡");
            return "";
        } else {
            return new File(appParent, videoKey).getAbsolutePath();
        }
    }

    /**
     * A new dialog is built on each call, copying the current crop and volume values into it.
     */
    private MakeVideoDialog prepareMuxDialog() {
        muxDialog = new MakeVideoDialog(MakeVideoActivity.this);

        muxDialog.setVideoPath(videoPath);
        muxDialog.setVideoVolume(videoVolume);
        muxDialog.setMusicVolume(musicVolume);
        muxDialog.setMusicStart(cropStartMs / 1000);

        // The length is capped to the video. A 120 s crop over a 95800 ms video gives 95800 / 1000
        // = 95 s, while a 60 s crop stays at 60.
        long duration = cropLengthSec * 1000 > videoDuration ? videoDuration / 1000 : cropLengthSec;
        muxDialog.setDuration(duration);
        muxDialog.setMusicPath(musicPath);
        // The music is cut when the crop starts after 0 or was capped to the video length.
        muxDialog.setCutMusic(cropStartMs > 0 || cropLengthSec * 1000 > videoDuration);

        String outputPath = createOutputPath();
        muxDialog.setOutputPath(outputPath);
        return muxDialog;
    }

    /**
     * The video duration is read first, because loadMusicDuration, reached through
     * setupMusicPlayer, derives videoDurationSec from it.
     */
    private void initData() {
        audioPlayer = new MediaPlayerWrapper(this);
        videoPath = getIntent().getStringExtra("video_path");
        musicPath = getIntent().getStringExtra("music_path");

        loadVideoDuration();
        setupMusicPlayer();
        playVideo();

    }

    private void bindClickListeners() {
        muxerButton.setOnClickListener(this);
        selectMusicButton.setOnClickListener(this);
        editMusicButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Milliseconds are truncated to whole seconds, so 95800 ms becomes 95. The crop is reset to
     * the full track, and the cut dialog is built anew for it. With an empty path, the earlier
     * values are kept.
     */
    private void loadMusicDuration() {
        if (!TextUtils.isEmpty(musicPath)) {
            musicDuration = RingtoneFileUtils.getAudioDuration(musicPath);
            cropLengthSec = musicDuration / 1000;
            cropEndSec = musicDuration / 1000;
            cropStartSec = 0;
            cropStartMs = 0;
            videoDurationSec = videoDuration / 1000;
            cropDialog = null;
        }
    }

    private void loadVideoDuration() {
        if (!TextUtils.isEmpty(videoPath)) {
            // getAudioDuration is applied to the video file as well, and its millisecond result
            // bounds the music crop.
            videoDuration = RingtoneFileUtils.getAudioDuration(videoPath);
            videoDurationSec = videoDuration / 1000;
        }
    }

    private void setupMusicPlayer() {
        // Skipped on an empty path, so no source is set until a track is chosen. After the
        // duration loads, the player seeks to musicDuration and then plays the range from 0 to
        // musicDuration.
        if (!TextUtils.isEmpty(musicPath)) {
            audioPlayer.setDataSource(musicPath);
            loadMusicDuration();
            audioPlayer.seekTo(musicDuration);
            audioPlayer.playInRange(0, musicDuration);
        }
    }

    private void playVideo() {
        // 循环播放视频
        videoView.setUp(videoPath, false, new Object[]{""});
        videoView.setLooping(true);
        videoView.startPlayback();
    }

    /**
     * The dialog is built only on the first call for a track. Later calls reuse it together with
     * its listeners and the range set here. The selectable length runs from 5 s to the video length
     * in seconds.
     */
    private void showCutDialog() {
        if (cropDialog == null) {
            cropDialog = new MusicRangeDialog(MakeVideoActivity.this);

            cropDialog.setSelectRange(5, videoDuration / 1000);
            cropDialog.setDuration(musicDuration / 1000);
            // Starts as the whole track when the video is longer; otherwise it is the video length
            // minus the start. A 95 s video with a 200 s track at start 0 gives 95.
            cropDialog.setSelectedTime(videoDurationSec > musicDuration / 1000 ? musicDuration / 1000 : videoDurationSec - cropStartSec);
            cropDialog.setVideoVolume(videoVolume);
            cropDialog.setMusicVolume(musicVolume);

            cropDialog.setCropScrollListener(new MakeVideoMusicCropLayout.CropRangeListener() {
                @Override
                public void onRangeChanged(int startTime, int endTime) {
                    // While dragging, only the range is recorded; the player and the mux values
                    // change on confirm.
                    cropStartSec = startTime;
                    cropEndSec = endTime;
                    videoDurationSec = endTime;
                }

                @Override
                public void onRangeConfirmed() {
                    // Start 10 and end 40 give cropStartMs 10000 and cropLengthSec 30, and the
                    // player plays 10000 to 40000 ms.
                    cropStartMs = cropStartSec * 1000;
                    cropLengthSec = cropEndSec - cropStartSec;
                    audioPlayer.playInRange(cropStartSec * 1000, cropEndSec * 1000);
                    cropDialog.setSelectedTime(cropEndSec - cropStartSec);
                }
            });

            cropDialog.setMusicProgressListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is only stored here; the volume is applied when the drag ends.
                    musicVolumeProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    musicVolume = musicVolumeProgress / 100f;
                    audioPlayer.setVolume(musicVolume);
                    cropDialog.setMusicVolumeText(musicVolumeProgress);
                }
            });

            cropDialog.setVideoProgressListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    videoVolumeProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    videoVolume = videoVolumeProgress / 100f;
                    videoView.setVolume(videoVolume);
                    cropDialog.setVideoVolumeText(videoVolumeProgress);
                }
            });

            // Caps the initial right border to the music length, so a 95 s video with a 60 s track
            // sets the range to start 0 and 60.
            videoDurationSec = videoDurationSec > musicDuration / 1000 ? musicDuration / 1000 : videoDurationSec;
            cropDialog.setCropRange(cropStartSec, videoDurationSec);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1224 is the request code passed to MusicSelectActivity.start in onClick.
        if (requestCode == 1224 && data != null) {
            String newMusicPath = data.getStringExtra("result_music_path");
            if (!TextUtils.isEmpty(newMusicPath)) {

                // A different path goes through ReplaceMusicTask, which deletes the old temp file
                // off the main thread before switching. The same path only reloads the player.
                if (!TextUtils.isEmpty(newMusicPath) && !newMusicPath.equals(musicPath)) {
                    MainHandler.runInBackground(new ReplaceMusicTask(this, newMusicPath));
                } else {
                    onMusicChosen(newMusicPath);
                }

            } else {
                // onMusicChosen reloads from the unchanged musicPath.
                onMusicChosen(newMusicPath);
            }


            // Restarts the looping preview, which the music-select tap stopped.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            playVideo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_music_tv:
                // 点击选取音乐
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }

                if (audioPlayer.isReady()) {
                    audioPlayer.release();
                    audioPlayer = new MediaPlayerWrapper(this);
                }

                MusicSelectActivity.start(this, 1224);
                break;

            case R.id.titlebar_back:
                // 退出
                finish();
                break;

            case R.id.muxer_tv:
                // 混合
                if (TextUtils.isEmpty(musicPath)) {
                    ToastUtil.showError("请先选择音乐");
                    return;
                }

                // A music range longer than the video, in whole seconds, opens the crop dialog
                // first. For example, a 200 s track on a 95 s video gives 200 > 95.
                if (cropEndSec - cropStartSec > videoDuration / 1000) {
                    ToastUtil.showSuccess("需要裁剪音乐");
                    showCutDialog();
                    cropDialog.show();
                    return;
                }

                muxDialog = prepareMuxDialog();
                muxDialog.show();
                break;

            case R.id.edit_music_tv:
                // 裁剪音乐
                StatsReporter.report("make_video_save_click");
                if (TextUtils.isEmpty(musicPath)) {
                    ToastUtil.showError("请先选择音乐");
                    return;
                }

                showCutDialog();
                cropDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_make_video);
        StatusBarUtil.getImmersionBar(this);

        backButton = (ImageView) findView(R.id.titlebar_back);
        muxerButton = (TextView) findView(R.id.muxer_tv);
        selectMusicButton = (TextView) findView(R.id.select_music_tv);
        editMusicButton = (TextView) findView(R.id.edit_music_tv);
        videoView = (SimpleVideoView) findView(R.id.video_view);

        // Views are found before initData, which starts playback on videoView.
        bindClickListeners();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoView.stopPlayback();

        if (muxDialog != null && muxDialog.isShowing()) {
            muxDialog.dismiss();
        }

        if (audioPlayer != null) {
            audioPlayer.release();
        }

        File tmpDir = MusicDownloadHelper.getAndTmpDir();

        // Only a track inside the download temp directory is deleted, off the main thread; files
        // picked from elsewhere are left alone.
        if (!TextUtils.isEmpty(musicPath) &&
                tmpDir != null && musicPath.contains(tmpDir.getPath())) {
            MainHandler.runInBackground(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteFile(new File(musicPath));
                }
            });
        }
    }

    /**
     * These extra keys match the ones initData reads.
     */
    public static void start(Context context, String videoPath, String musicPath) {
        Intent intent = new Intent(context, MakeVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("music_path", musicPath);
        context.startActivity(intent);
    }

    // this is music chosen callback
    final void onMusicChosen(final String path) {
        // The path argument is not read. setupMusicPlayer reloads from musicPath, which
        // ApplyMusicTask sets before this call. The player is released first if it reports ready.
        if (audioPlayer.isReady()) {
            audioPlayer.release();
        }

        setupMusicPlayer();

    }
}
