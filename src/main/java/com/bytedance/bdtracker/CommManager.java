/*
 * Holds an optional host configuration in a static field and reports whether each of its three
 * overrides is usable. Callers can check hasCustomDir, hasUrl or hasUpgradeActivity before reading
 * getConfig, so the Constants defaults can apply otherwise.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.welrivo.music.common.util.AppVersionInfo;

/**
 * The common utilities' configuration. The host may set config to replace the defaults of
 * Constants (cache folder name, upgrade address, activity the upgrade notification opens).
 */
public class CommManager {

    /**
     * Public and unguarded: any code may set or clear it, and null means no overrides at all.
     */
    public static Config config;

    public static Config getConfig() {
        return config;
    }

    public static boolean hasCustomDir() {
        // False both when no config is set and when the folder name is null or empty; for example
        // new Config("", url, a) still reports no custom folder.
        return config != null && !TextUtils.isEmpty(config.getDirName());
    }

    public static boolean hasUrl() {
        return config != null && !TextUtils.isEmpty(config.getUrl());
    }

    public static boolean hasUpgradeActivity() {
        // Only null is rejected here; unlike the two text checks there is no emptiness test for a
        // class.
        return config != null && config.getUpgradeActivity() != null;
    }

    public static String getHiidoClientId() {
        // Not part of Config: the id always comes from AppVersionInfo, whatever config holds.
        return AppVersionInfo.getHiidoId();
    }

    public static class Config {
        private final String dirName;
        private final String url;
        private final Class upgradeActivity;

        public Config(String dirName, String url, Class upgradeActivity) {
            this.dirName = dirName;
            this.url = url;
            this.upgradeActivity = upgradeActivity;
        }

        public String getDirName() {
            return dirName;
        }

        public String getUrl() {
            return url;
        }

        public Class getUpgradeActivity() {
            return upgradeActivity;
        }
    }
}
