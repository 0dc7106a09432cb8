// Stand-in for the KSYun media player (a device): keeps the player's state, reads the duration from the media file and calls the listeners from the main looper.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plays nothing audible: time runs on SystemClock, so the end of a track (completion, or a jump
 * back to the range start when looping) arrives when the main looper's clock reaches it. Starts by
 * itself once prepared, as the real player does by default.
 */
public class KSYMediaPlayer implements IMediaPlayer {
    private static int lastSessionId = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int audioSessionId = ++lastSessionId;
    private String dataSource;
    private Map<String, String> headers;
    private long duration;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean released;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private long rangeStart;
    private long rangeEnd;
    private Surface surface;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    /**
     * This listener, onInfo and onVideoSizeChanged are stored but never called in this stub,
     * whereas the real player reports buffering, info and size changes through them.
     */
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (looping) {
                position = rangeStart;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
            } else {
                position = end();
                playing = false;
                if (onCompletion != null) {
                    onCompletion.onCompletion(KSYMediaPlayer.this);
                }
            }
        }
    };

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        this.dataSource = path;
        this.headers = headers;
        prepared = false;
        duration = 0;
    }

    /**
     * The whole source is read here on the calling thread before this returns, unlike the real
     * player, whose prepareAsync returns at once and prepares in the background; only the
     * callbacks wait for the main looper.
     */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final String source = dataSource;
        long found;
        try {
            found = MediaDuration.read(open(source, headers));
        } catch (IOException e) {
            found = -1;
        }
        final long read = found;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || !source.equals(dataSource)) {
                    return;
                }
                // A format MediaDuration cannot measure gives an error with extra
                // MEDIA_ERROR_UNSUPPORTED even where the real player could decode it, and an
                // unreadable source gives MEDIA_ERROR_IO.
                if (read <= 0) {
                    if (onError != null) {
                        onError.onError(KSYMediaPlayer.this, MEDIA_ERROR_UNKNOWN,
                                read < 0 ? MEDIA_ERROR_IO : MEDIA_ERROR_UNSUPPORTED);
                    }
                    return;
                }
                duration = read;
                prepared = true;
                position = Math.max(rangeStart, Math.min(position, end()));
                start();
                if (onPrepared != null) {
                    onPrepared.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    private static InputStream open(String source, Map<String, String> headers) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return connection.getInputStream();
        }
        return new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= end()) {
            position = rangeStart;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(reachEnd);
        }
    }

    /**
     * Needs prepareAsync again before the next start.
     */
    public void stop() {
        pause();
        prepared = false;
        position = 0;
    }

    /**
     * Back to idle, the only state that takes a new data source; the listeners stay.
     */
    public void reset() {
        stop();
        dataSource = null;
        headers = null;
        duration = 0;
        rangeStart = 0;
        rangeEnd = 0;
        looping = false;
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onCompletion = null;
        onBufferingUpdate = null;
        onSeekComplete = null;
        onError = null;
        onInfo = null;
        onVideoSizeChanged = null;
    }

    public void seekTo(long msec) {
        position = prepared ? Math.max(rangeStart, Math.min(msec, end())) : msec;
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        if (prepared) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onSeekComplete != null) {
                        onSeekComplete.onSeekComplete(KSYMediaPlayer.this);
                    }
                }
            });
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(end(), position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Plays only between start and end (ms); an end of 0 or less means the end of the media.
     */
    public void setPlayableRanges(long start, long end) {
        rangeStart = Math.max(0, start);
        rangeEnd = end;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (playing) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleEnd();
        }
    }

    /**
     * Stored only; no sound is produced, so the volume changes nothing.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * Kept but never drawn to; the real player renders video frames onto it.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Always 0 in this stub, which decodes no frames, as is the height below; the real player
     * gives the video's size.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    private long end() {
        return rangeEnd > 0 ? Math.min(rangeEnd, duration) : duration;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(reachEnd);
        handler.postDelayed(reachEnd, (long) ((end() - getCurrentPosition()) / speed));
    }

    /**
     * Reads a duration in ms from WAV, MP3 (constant bit rate) and MP4/M4A data; 0 when the format
     * is not one of these.
     */
    static class MediaDuration {
        private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

        static long read(InputStream in) throws IOException {
            byte[] d;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                d = out.toByteArray();
            } finally {
                in.close();
            }
            if (d.length >= 12 && tag(d, 0, "RIFF") && tag(d, 8, "WAVE")) {
                return wav(d);
            }
            if (d.length >= 8 && tag(d, 4, "ftyp")) {
                return mp4(d, 0, d.length);
            }
            return mp3(d);
        }

        private static long wav(byte[] d) {
            long byteRate = 0;
            for (int p = 12; p + 8 <= d.length; ) {
                long size = le32(d, p + 4);
                if (tag(d, p, "fmt ") && p + 20 <= d.length) {
                    byteRate = le32(d, p + 16);
                } else if (tag(d, p, "data") && byteRate > 0) {
                    return Math.min(size, d.length - p - 8) * 1000 / byteRate;
                }
                p += 8 + size + (size & 1);
            }
            return 0;
        }

        private static long mp4(byte[] d, int from, int to) {
            for (int p = from; p + 8 <= to; ) {
                long size = be32(d, p);
                if (size < 8 || p + size > to) {
                    return 0;
                }
                if (tag(d, p + 4, "moov")) {
                    return mp4(d, p + 8, (int) (p + size));
                }
                if (tag(d, p + 4, "mvhd")) {
                    boolean v1 = d[p + 8] == 1;
                    long scale = be32(d, p + (v1 ? 28 : 20));
                    long length = v1 ? (be32(d, p + 32) << 32) | be32(d, p + 36) : be32(d, p + 24);
                    return scale > 0 ? length * 1000 / scale : 0;
                }
                p += size;
            }
            return 0;
        }

        private static long mp3(byte[] d) {
            int p = 0;
            if (d.length >= 10 && tag(d, 0, "ID3")) {
                p = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
            }
            for (; p + 4 <= d.length; p++) {
                if ((d[p] & 0xff) != 0xff || (d[p + 1] & 0xe0) != 0xe0) {
                    continue;
                }
                int version = (d[p + 1] >> 3) & 3;
                int layer = (d[p + 1] >> 1) & 3;
                int index = (d[p + 2] >> 4) & 0xf;
                if (version == 1 || layer != 1 || index == 0 || index == 15) {
                    continue;
                }
                int kbps = version == 3 ? MPEG1_L3_KBPS[index] : MPEG2_L3_KBPS[index];
                return (long) (d.length - p) * 8 / kbps;
            }
            return 0;
        }

        private static boolean tag(byte[] d, int p, String tag) {
            for (int i = 0; i < tag.length(); i++) {
                if (p + i >= d.length || d[p + i] != tag.charAt(i)) {
                    return false;
                }
            }
            return true;
        }

        private static long le32(byte[] d, int p) {
            return (d[p] & 0xffL) | (d[p + 1] & 0xffL) << 8 | (d[p + 2] & 0xffL) << 16 | (d[p + 3] & 0xffL) << 24;
        }

        private static long be32(byte[] d, int p) {
            return (d[p] & 0xffL) << 24 | (d[p + 1] & 0xffL) << 16 | (d[p + 2] & 0xffL) << 8 | (d[p + 3] & 0xffL);
        }
    }
}
