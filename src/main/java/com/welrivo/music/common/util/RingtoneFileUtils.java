/*
 * Builds names and locations for ringtone audio files and applies them through the platform:
 * MediaStore rows, the default phone ringtone, the sound settings screen, or a preinstalled clock
 * app. buildFileName is the shared naming rule, used by each get…File method here and by
 * MusicDownloadHelper, so one url and name give the same file name wherever they are looked up.
 * Three directory getters resolve "media/audio/ringtones" under the SDExtRoot cache dir. The
 * MediaStore writers delete rows with the matching title before inserting, so a new row takes the
 * place of an earlier one.
 */
package com.welrivo.music.common.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.TextCharUtils;
import com.welrivo.music.common.ui.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneFileUtils {


    /**
     * Returns null when the cache root is unavailable. mkdir creates only the last level and its
     * result is ignored, so the returned directory may not exist yet.
     */
    private static File getRingtoneDirectory() {
        File dir = AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.SDExtRoot);
        if (dir != null) {
            File mediaDir = new File(dir, "media/audio/ringtones");
            if (!mediaDir.exists()) {
                mediaDir.mkdir();
            }
            return mediaDir;
        }
        return null;
    }
    /**
     * Name comes from musicName, or from the url's file name when musicName is empty, then is
     * sanitized, prefixed and given the url's extension. For example, if sanitizing leaves "Rain"
     * unchanged, musicName "Rain" with a ".bak" url gives "Biu魔音-Rain.mp3".
     */
    @NonNull
    public static String buildFileName(String url, String musicName) {
        String ext = UrlStringUtils.getFileExtension(url);
        // A ".bak" extension is saved as ".mp3" instead.
        if (".bak".equals(ext)) {
            ext = ".mp3";
        }
        String name = "";
        if (TextUtils.isEmpty(musicName)) {
            name = UrlStringUtils.getFileName(url);
        } else {
            name = musicName;
        }
        name = sanitizeFileName(name);
        // The prefix is added only once, so a name already built by this method keeps a single
        // "Biu魔音-".
        if (!name.startsWith("Biu魔音" + "-")) {
            name = "Biu魔音" + "-" + name;
        }
        return name + ext;
    }

    private static File getRingtoneDirectoryLegacy() {
        File dir = AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.SDExtRoot);
        if (dir != null) {
            File mediaDir = new File(dir, "media/audio/ringtones");
            if (!mediaDir.exists()) {
                mediaDir.mkdir();
            }
            return mediaDir;
        }
        return null;
    }

    /**
     * Uses the mkdirs getter, so missing parent folders are created. A null cache root gives a
     * File with no parent, i.e. a path relative to the working directory.
     */
    public static File getRingtoneFile(String url, String musicName) {
        String name = buildFileName(url, musicName);
        return new File(getRingtoneDirectoryOrCreate(), name);
    }

    public static File getMuxerTempFile() {
        return AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.MuxerMusicTemp);
    }

    /**
     * Same folder as the other two getters, but mkdirs also creates missing "media" and "audio"
     * levels.
     */
    public static File getRingtoneDirectoryOrCreate() {
        File dir = AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.SDExtRoot);
        if (dir != null) {
            File mediaDir = new File(dir, "media/audio/ringtones");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            return mediaDir;
        }
        return null;
    }

    /**
     * After TextCharUtils.filterText, '-' is always kept and characters flagged illegal, symbol or
     * special are dropped. Empty input returns "", which buildFileName turns into just the prefix
     * plus extension.
     */
    private static String sanitizeFileName(String name) {
        if (!TextUtils.isEmpty(name)) {
            String filteredName = TextCharUtils.filterText(name);
            char[] chars = filteredName.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (char c : chars) {
                if (c == '-') {
                    sb.append(c);
                } else if (!TextCharUtils.isIllegalChar(c) && !TextCharUtils.isSymbolChar(c)
                        && !TextCharUtils.isSpecialChar(c)) {
                    sb.append(c);
                }
            }
            String result = sb.toString();
            // If every character was dropped, the hash of the filtered text keeps the name
            // non-empty, e.g. "Biu魔音_" followed by that int.
            if (TextUtils.isEmpty(result)) {
                result = "Biu魔音" + "_" + filteredName.hashCode();
            }
            return result;
        }
        return "";
    }

    public static String removePrefix(String name) {
        if (name != null && name.startsWith("Biu魔音" + "-")) {
            // 6 is the length of "Biu魔音-": B, i, u, 魔, 音 and '-'.
            return name.substring(6);
        }
        return name;
    }

    public static File getRingtoneFileInDir(String url, String musicName) {
        String name = buildFileName(url, musicName);
        return new File(getRingtoneDirectory(), name);
    }

    public static File getLegacyRingtoneFile(String url, String musicName) {
        String name = buildFileName(url, musicName);
        return new File(getRingtoneDirectoryLegacy(), name);
    }

    /**
     * The title is the file name taken from the path, which matches the title setRingtoneFromFile
     * deletes by.
     */
    public static boolean setRingtoneFor(Context context, MMoment moment) {
        File file = getRingtoneFile(moment.getMusicUrl(), moment.getMusicName());
        String musicName = getFileTitle(file);
        return setRingtoneFromFile(context, file, musicName, moment.getArtist());
    }

    /**
     * Plain substring test on the package name: "com.android.deskclock" matches, while any name
     * containing "widget" is excluded.
     */
    private static boolean isClockApp(String packageName) {
        if (packageName == null) {
            return false;
        }
        return packageName.contains("clock") && !packageName.contains("widget");
    }

    /**
     * Inserts an audio row flagged as ringtone, notification, alarm and music. The earlier row is
     * deleted by the given title, not the file name. True means the insert returned a uri.
     */
    public static boolean insertAudioMediaStore(Context context, File file, String title, String artist) {
        if (file != null && file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri contentUri = null;
            try {
                contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                String where = MediaStore.MediaColumns.TITLE + "=?";
                String[] selectionArgs = new String[]{
                        title};
                // Removes any earlier row with the same title so the insert replaces it. A failure
                // here is printed and the insert is still attempted.
                context.getContentResolver().delete(contentUri, where, selectionArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Uri newUri = context.getContentResolver().insert(contentUri, values);
            if (newUri != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same row as insertAudioMediaStore, but the delete is keyed on the file's own name, and on
     * success the new row becomes the default phone ringtone with a success toast.
     */
    public static boolean setRingtoneFromFile(Context context, File file, String title, String artist) {
        if (file != null && file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri contentUri = null;
            try {
                contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                String where = MediaStore.MediaColumns.TITLE + "=?";
                String[] selectionArgs = new String[]{
                        getFileTitle(file)};
                context.getContentResolver().delete(contentUri, where, selectionArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Uri newUri = context.getContentResolver().insert(contentUri, values);
            if (newUri != null) {
                // This writes system settings. On Android 6.0 and later the platform requires the
                // app's write-settings grant, and without it this call throws SecurityException.
                RingtoneManager.setActualDefaultRingtoneUri(context,
                        RingtoneManager.TYPE_RINGTONE, newUri);
                ToastUtil.showSuccess("手机铃声设置成功");
                return true;
            }
        }
        return false;
    }

    public static File getMusicCropResultDir() {
        return AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.MusicCropResult);
    }

    /**
     * Sets nothing itself. It opens the system sound settings (request code 1) only when the file
     * from getLegacyRingtoneFile exists, and returns false when the file is missing or the screen
     * can't start.
     */
    public static boolean openSoundSettings(Activity activity, MMoment moment) {
        File file = getLegacyRingtoneFile(moment.getMusicUrl(), moment.getMusicName());
        if (file.exists()) {
            try {
                Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                activity.startActivityForResult(intent, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * The title is derived from the file name, so it matches the delete key below.
     */
    public static boolean insertFileIntoMediaStore(Context context, File file, String artist) {
        if (file != null && file.exists()) {
            String title = getFileTitle(file);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri contentUri = null;
            try {
                contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                String where = MediaStore.MediaColumns.TITLE + "=?";
                String[] selectionArgs = new String[]{
                        getFileTitle(file)};
                context.getContentResolver().delete(contentUri, where, selectionArgs);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            Uri newUri = context.getContentResolver().insert(contentUri, values);
            if (newUri != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The directory is not created here; "" is returned when it is missing. The millisecond
     * timestamp keeps names distinct across calls made at least 1 ms apart.
     */
    public static String createTempVideoPath() {
        File dir = AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.AndTmp);
        if (dir != null && dir.exists()) {
            return new File(dir, "mm_video_tmp_" + System.currentTimeMillis() + ".mp4")
                    .getAbsolutePath();
        }
        return "";
    }

    /**
     * Duration in ms, or 0 on IOException. Other exceptions from MediaPlayer are not caught. The
     * player is released either way.
     */
    public static int getAudioDuration(String path) {
        int duration = 0;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(AppContext.getApplication(), Uri.fromFile(new File(path)));
            mp.prepare();
            duration = mp.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return duration;
    }

    /**
     * Needs the file from getRingtoneFileInDir to exist but does not pass it on; it only opens a
     * clock app. Returns false when the file, the package list or any matching system clock app is
     * missing, or when both launch attempts fail.
     */
    public static boolean openClockApp(Activity activity, MMoment moment) {
        File file = getRingtoneFileInDir(moment.getMusicUrl(), moment.getMusicName());
        if (file.exists()) {
            PackageManager pm = AppContext.getApplication().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            if (packages == null || packages.size() == 0) {
                return false;
            }
            List<PackageInfo> clockApps = new ArrayList<PackageInfo>();
            for (int i = 0, cnt = packages.size(); i < cnt; i++) {
                PackageInfo packageInfo = packages.get(i);
                // Only system apps, including updated preinstalled ones, are considered, so a
                // third-party package with "clock" in its name is skipped.
                if (packageInfo != null && isSystemApp(packageInfo.applicationInfo)) {
                    if (isClockApp(packageInfo.packageName)) {
                        clockApps.add(packageInfo);
                    }
                }
            }
            if (clockApps.size() == 0) {
                return false;
            } else {
                // The first match in package-list order is launched. A null launch intent or a
                // start failure falls through to the set-alarm intent.
                try {
                    PackageInfo packageInfo = clockApps.get(0);
                    Intent intent = activity.getPackageManager()
                            .getLaunchIntentForPackage(packageInfo.packageName);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                        activity.startActivityForResult(intent, 1);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                        return false;
                    }
                }
                return true;
            }


        }
        return false;
    }


    /**
     * FLAG_UPDATED_SYSTEM_APP keeps a preinstalled app that has since been updated in the system
     * set.
     */
    private static boolean isSystemApp(ApplicationInfo applicationInfo) {
        if (applicationInfo != null) {
            return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return false;
    }


    /**
     * The title is whatever UrlStringUtils.getFileName extracts from the absolute path.
     */
    private static String getFileTitle(File file) {
        return UrlStringUtils.getFileName(file.getAbsolutePath());
    }
}
