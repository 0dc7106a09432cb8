package com.welrivo.music.edit;

import android.text.TextUtils;

import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.welrivo.music.common.util.FileUtil;

import java.io.File;

/**
 * Puts an audio file into a video, optionally cutting the audio first. Returns 1 on success and -1
 * on any failed step.
 */
public class MusicMerger {
    private VideoEditor videoEditor;

    public MusicMerger() {
        videoEditor = new VideoEditor();
    }

    /**
     * 音乐合成
     *
     * @param videoPath       视频文件路径
     * @param videoVolume     视频音量
     * @param audioPath       音频文件路径
     * @param audioVolume     音频音量
     * @param cutStart        裁剪开始时间
     * @param cutDuration     裁剪时长
     * @param cutAudio        是否裁剪音频
     * @param outFilePath     合成后的视频路径
     * @return 成功返回1，失败返回-1
     */
    public int mergeAudioToVideo(String videoPath, float videoVolume, String audioPath, float audioVolume, long cutStart, long cutDuration, boolean cutAudio, String outFilePath) {
        //1、参数验证
        //1.1、需要裁剪音频
        if (cutAudio) {
            //音频裁剪，返回裁剪后的文件路径
            audioPath = videoEditor.executeCutAudio(audioPath, cutStart, cutDuration);
        }
        //1.2、检查音频文件信息是否成功
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            // The cut can fail and yield an empty or missing path. In that case the method returns
            // before the video is analysed.
            return -1;
        }

        //2、生成音频文件
        //2.1、获取媒体信息(分析文件的信息.)
        MediaInfo mediaInfo = new MediaInfo(videoPath);
        if (!mediaInfo.prepare()) {
            return -1;
        }
        String tempOutPath = null;
        // Video with its own track is mixed using both volumes. Video without one gets its audio
        // replaced, and both volumes are ignored.
        AudioEditor audioEditor = new AudioEditor();
        //音视频合成
        if (mediaInfo.isHaveAudio()) {
            //原视频有音轨
            tempOutPath = audioEditor.executeVideoMergeAudio(videoPath, audioPath, videoVolume, audioVolume);
        } else {
            //原视频不包含音轨
            tempOutPath = audioEditor.executeVideoReplaceAudio(videoPath, audioPath);
        }
        //2.2、检查音频合成后文件信息是否成功
        if (TextUtils.isEmpty(tempOutPath) || !new File(tempOutPath).exists()) {
            return -1;
        }
        //3、复制文件到指定路径
        File outFile = new File(tempOutPath);
        // The temp file is deleted whatever the copy result, but never the source video, which the
        // merge returns as is when the music volume is 0. Only a successful copy returns 1.
        boolean isOk = FileUtil.copyFile(outFile, new File(outFilePath));
        //删除缓存文件
        if (!tempOutPath.equals(videoPath)) {
            FileUtil.deleteFile(new File(tempOutPath));
        }
        return isOk ? 1 : -1;
    }
}
