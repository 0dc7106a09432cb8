package com.welrivo.music.upload;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Reads what a post needs to know about a local media file.
 */
public class UploadResourceUtil {

    /**
     * Duration (ms) and artist from the file's metadata; 0 and null when they can't be read.
     */
    public static MediaInfo parseMediaInfo(String path) {
        MediaInfo info = new MediaInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                info.duration = Long.parseLong(duration);
            }
            info.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static class MediaInfo {
        public long duration;
        public String artist;
    }
}
