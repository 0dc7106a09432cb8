/*
 * Keeps one push token per platform under its own preference key through PreferenceUtil. Each
 * getter passes an empty-string default, so callers can test the result with isEmpty rather than
 * against null.
 */
package com.welrivo.music.push;

import com.welrivo.music.common.util.PreferenceUtil;

public class PushTokenStore {

    public static String getXiaomiToken() {
        return PreferenceUtil.getString("xiaomi_token", "");
    }

    public static void setXiaomiToken(String token) {
        PreferenceUtil.putString("xiaomi_token", token);
    }

    public static String getUmengToken() {
        return PreferenceUtil.getString("umeng_token", "");
    }

    public static void setUmengToken(String token) {
        PreferenceUtil.putString("umeng_token", token);
    }

    public static String getBaiduToken() {
        return PreferenceUtil.getString("baidu_token", "");
    }

    public static void setBaiduToken(String token) {
        PreferenceUtil.putString("baidu_token", token);
    }
}
