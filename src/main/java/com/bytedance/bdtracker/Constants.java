package com.bytedance.bdtracker;

import com.welrivo.music.MainActivity;

/** Defaults of the common utilities when CommManager has no config. */
public class Constants {

    /** The app's folder on the storage. */
    public static final String DEFAULT_DIR = "BiuMoYin";

    /** The upgrade check's address: a setting that runs and tests point at the server stand-in. */
    public static String DEFAULT_URL = "http://upgrade.example/app/upgrade";

    /** The screen the upgrade notification opens. */
    public static final Class DEFAULT_ACTIVITY = MainActivity.class;
}
