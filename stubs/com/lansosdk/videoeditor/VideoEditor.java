// Stand-in for the LanSo SDK's video editor: each call blocks, runs ffmpeg and returns a new file's path, or null on failure.
package com.lansosdk.videoeditor;

public class VideoEditor {

    private final Ffmpeg ffmpeg = new Ffmpeg();

    /** Copies the video's audio track out: AAC into a new .m4a, MP3 into a new .mp3; null without audio or for other codecs. */
    public String executeGetAudioTrack(String videoPath) {
        MediaInfo info = new MediaInfo(videoPath);
        if (!info.prepare() || !info.isHaveAudio()) {
            return null;
        }
        String suffix;
        if ("aac".equals(info.audioCodec)) {
            suffix = ".m4a";
        } else if ("mp3".equals(info.audioCodec)) {
            suffix = ".mp3";
        } else {
            return null;
        }
        return ffmpeg.run(LanSoEditor.newPath(suffix), "-i", videoPath, "-vn", "-acodec", "copy");
    }

    /** The segment [startS, startS + durationS) of an audio file, in seconds, as a new file of the same type. */
    public String executeCutAudio(String srcPath, float startS, float durationS) {
        return AudioEditor.cut(ffmpeg, srcPath, startS, durationS);
    }

    /** Stops a running call, which then returns null. */
    public void cancel() {
        ffmpeg.cancel();
    }
}
