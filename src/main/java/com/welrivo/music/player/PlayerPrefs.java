package com.welrivo.music.player;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrivo.music.common.util.AppContext;

/**
 * All values live in the application's default shared preferences. apply() updates memory at once
 * and writes to disk in the background.
 */
public class PlayerPrefs {

    public static void setPlayPosition(int playPosition) {
        putInt3("play_position", playPosition);
    }

    /**
     * Returns -1 when no position was ever stored.
     */
    public static int getPlayPosition() {
        return getInt2("play_position", -1);
    }

    public static void setMusicId(String musicId) {
        putString3("music_id", musicId);
    }

    public static void setPosition(long position) {
        putLong3("position", position);
    }

    public static void setPlayMode(int mode) {
        putInt3("play_mode", mode);
    }

    /**
     * Defaults to 0, the sequential mode in PlayModeManager.
     */
    public static int getPlayMode() {
        return getInt2("play_mode", 0);
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
    }

    public static int getInt2(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static void putInt3(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong3(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putString3(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
