// Stand-in for the LanSo SDK's video editor: each call blocks, runs ffmpeg and returns a new file's path, or null on failure.
package com.lansosdk.videoeditor;

public class VideoEditor {

    private final Ffmpeg ffmpeg = new Ffmpeg();

    /**
     * The video's audio track as a new file: AAC copied into .m4a, MP3 copied into .mp3, other
     * codecs encoded to AAC in .m4a; null without audio.
     */
    public String executeGetAudioTrack(String videoPath) {
        MediaInfo info = new MediaInfo(videoPath);
        if (!info.prepare() || !info.isHaveAudio()) {
            return null;
        }
        if ("mp3".equals(info.audioCodec)) {
            return ffmpeg.run(LanSoEditor.newPath(".mp3"), "-i", videoPath, "-vn", "-acodec", "copy");
        }
        String codec = "aac".equals(info.audioCodec) ? "copy" : "aac";
        return ffmpeg.run(LanSoEditor.newPath(".m4a"), "-i", videoPath, "-vn", "-acodec", codec);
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
