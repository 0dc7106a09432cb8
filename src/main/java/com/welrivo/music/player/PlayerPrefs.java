/*
 * Thin wrapper over the application's default SharedPreferences that stores playback state such as
 * position, track id and play mode under fixed keys.
 */
package com.welrivo.music.player;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrivo.music.common.util.AppContext;

public class PlayerPrefs {

    public static void setPlayPosition(int playPosition) {
        putInt("play_position", playPosition);
    }

    public static int getPlayPosition() {
        // -1 means no position has been saved yet.
        return getInt("play_position", -1);
    }

    public static void setMusicId(String musicId) {
        putString("music_id", musicId);
    }

    public static void setPosition(long position) {
        putLong("position", position);
    }

    public static void setPlayMode(int mode) {
        putInt("play_mode", mode);
    }

    public static int getPlayMode() {
        // Defaults to 0, the first mode in PlayModeManager's cycle.
        return getInt("play_mode", 0);
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication());
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
