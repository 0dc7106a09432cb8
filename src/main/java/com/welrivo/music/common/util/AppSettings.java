package com.welrivo.music.common.util;

/**
 * The app's boolean settings, each one key in the default preferences (PreferenceUtil).
 */
public class AppSettings {

    private static final String KEY_RING_RED_DOT_SHOWN = "ring_red_dot_shown";
    private static final String KEY_PRIVACY_PORTAL_SHOWN = "privacy_portal_shown";
    private static final String KEY_MM_ENV = "mm_env";
    private static final String KEY_TEST_ADDRESS = "test_address";
    private static final String KEY_BIND_PHONE = "bind_phone";

    public static boolean isRingRedDotShown() {
        return PreferenceUtil.getBoolean(KEY_RING_RED_DOT_SHOWN, false);
    }

    public static void setRingRedDotShown(boolean shown) {
        PreferenceUtil.putBoolean(KEY_RING_RED_DOT_SHOWN, shown);
    }

    public static boolean isPrivacyPortalShown() {
        return PreferenceUtil.getBoolean(KEY_PRIVACY_PORTAL_SHOWN, false);
    }

    public static void setPrivacyPortalShown(boolean shown) {
        PreferenceUtil.putBoolean(KEY_PRIVACY_PORTAL_SHOWN, shown);
    }

    /**
     * Debug environment: more logging.
     */
    public static boolean isMmEnv() {
        return PreferenceUtil.getBoolean(KEY_MM_ENV, false);
    }

    /**
     * True when the app talks to the test server instead of the production one.
     */
    public static boolean isTestAddress() {
        return PreferenceUtil.getBoolean(KEY_TEST_ADDRESS, false);
    }

    /**
     * True when posting requires a bound phone number.
     */
    public static boolean shouldBindPhone() {
        return PreferenceUtil.getBoolean(KEY_BIND_PHONE, true);
    }
}
