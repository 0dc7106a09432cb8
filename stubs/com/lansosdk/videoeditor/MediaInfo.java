// Stand-in for the LanSo SDK's media probe: reads a file's streams and duration from ffmpeg's report on it.
package com.lansosdk.videoeditor;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaInfo {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern STREAM = Pattern.compile("Stream #\\d+:\\d+.*?: (Audio|Video): (\\w+)");

    private final String filePath;
    /** seconds, 0 when unknown */
    float duration;
    String audioCodec;
    String videoCodec;

    public MediaInfo(String path) {
        filePath = path;
    }

    /** Reads the file; false when it is missing or not a media file. */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        String log = new Ffmpeg().exec("-i", filePath);
        if (log == null) {
            return false;
        }
        Matcher d = DURATION.matcher(log);
        if (d.find()) {
            duration = Integer.parseInt(d.group(1)) * 3600 + Integer.parseInt(d.group(2)) * 60 + Float.parseFloat(d.group(3));
        }
        Matcher s = STREAM.matcher(log);
        while (s.find()) {
            if ("Audio".equals(s.group(1)) && audioCodec == null) {
                audioCodec = s.group(2);
            } else if ("Video".equals(s.group(1)) && videoCodec == null) {
                videoCodec = s.group(2);
            }
        }
        return audioCodec != null || videoCodec != null;
    }

    public boolean isHaveAudio() {
        return audioCodec != null;
    }
}
