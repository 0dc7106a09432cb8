// Stand-in for the LanSo SDK's audio editor: each call blocks, runs ffmpeg and returns a new file's path, or null on failure.
package com.lansosdk.videoeditor;

import java.util.Locale;

public class AudioEditor {

    private final Ffmpeg ffmpeg = new Ffmpeg();

    /** Re-encodes an audio file as a new 128 kb/s stereo .mp3; sampleRate 0 keeps the source's rate. */
    public String executeConvertM4aToMp3(String srcPath, int sampleRate) {
        if (sampleRate > 0) {
            return ffmpeg.run(LanSoEditor.newPath(".mp3"), "-i", srcPath, "-vn", "-acodec", "libmp3lame",
                    "-b:a", "128k", "-ac", "2", "-ar", String.valueOf(sampleRate));
        }
        return ffmpeg.run(LanSoEditor.newPath(".mp3"), "-i", srcPath, "-vn", "-acodec", "libmp3lame", "-b:a", "128k", "-ac", "2");
    }

    /** The segment [startS, startS + durationS) of an audio file, in seconds, as a new file of the same type. */
    public String executeCutAudio(String srcPath, float startS, float durationS) {
        return cut(ffmpeg, srcPath, startS, durationS);
    }

    static String cut(Ffmpeg ffmpeg, String srcPath, float startS, float durationS) {
        if (srcPath == null || startS < 0 || durationS <= 0) {
            return null;
        }
        int dot = srcPath.lastIndexOf('.');
        String suffix = dot > srcPath.lastIndexOf('/') && dot >= 0 ? srcPath.substring(dot) : ".m4a";
        return ffmpeg.run(LanSoEditor.newPath(suffix), "-ss", seconds(startS), "-i", srcPath, "-t", seconds(durationS), "-vn");
    }

    /**
     * Puts an audio file under a video as a new .mp4 (video copied, AAC audio, as long as the video). With videoVolume > 0 and
     * a video that has sound, both are mixed (each at its volume, 1 = unchanged); else the audio at audioVolume replaces
     * the video's sound. With audioVolume <= 0 nothing is made and the video's own path is returned.
     */
    public String executeVideoMergeAudio(String videoPath, String audioPath, float videoVolume, float audioVolume) {
        if (audioVolume <= 0) {
            return videoPath;
        }
        MediaInfo info = new MediaInfo(videoPath);
        if (!info.prepare() || info.videoCodec == null) {
            return null;
        }
        String filter;
        if (videoVolume > 0 && info.isHaveAudio()) {
            filter = "[0:a]volume=" + seconds(videoVolume) + "[va];[1:a]volume=" + seconds(audioVolume)
                    + "[ma];[va][ma]amix=inputs=2:duration=longest[a]";
        } else {
            filter = "[1:a]volume=" + seconds(audioVolume) + "[a]";
        }
        if (info.duration <= 0) {
            // without a known video length the output ends with the shorter input
            return ffmpeg.run(LanSoEditor.newPath(".mp4"), "-i", videoPath, "-i", audioPath, "-filter_complex", filter,
                    "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", "-shortest");
        }
        return ffmpeg.run(LanSoEditor.newPath(".mp4"), "-i", videoPath, "-i", audioPath, "-filter_complex", filter,
                "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", "-t", seconds(info.duration));
    }

    /** The audio replaces the video's own sound. */
    public String executeVideoReplaceAudio(String videoPath, String audioPath) {
        return executeVideoMergeAudio(videoPath, audioPath, 0, 1);
    }

    private static String seconds(float value) {
        return String.format(Locale.US, "%.3f", value);
    }
}
