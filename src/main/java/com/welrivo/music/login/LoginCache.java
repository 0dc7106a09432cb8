/*
 * Stores per-user login data in preferences, each under a fixed prefix plus the uid, and tracks
 * which uid is current. Tokens, credentials, openids and the login method are stored as plain
 * values. Profiles are Jce-serialized, then Base64-encoded into a string, and decoded the same way
 * on read. The current uid lives under one key, where -1 means none, and the current-user helpers
 * all derive from it. Every method is static synchronized, so all calls share the class lock.
 */
package com.welrivo.music.login;

import android.text.TextUtils;
import android.util.Base64;

import com.duowan.taf.jce.JceInputStream;
import com.welrivo.music.common.util.AppVersionInfo;
import com.welrivo.music.common.util.PreferenceUtil;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.UserId;
import com.welrivo.music.proto.wup.MY.UserProfile;

public class LoginCache {

    /**
     * Starts at -2, which differs from the -1 default of getCurrentUid, so the first
     * getCurrentUserId call builds a UserId even when no user is stored.
     */
    private static long cachedUid = -2;
    /**
     * UserId built for cachedUid and returned as the same object until the current uid changes.
     */
    private static UserId cachedUserId = null;

    /**
     * 保存AccessToken
     */
    public static synchronized void saveAccessToken(long uid, String token) {
        PreferenceUtil.putString("access_token_" + uid, token);
    }

    /**
     * 保存登录凭证
     */
    public static synchronized void saveCredit(long uid, String token) {
        PreferenceUtil.putString("login_credit_" + uid, token);
    }

    /**
     * 保存openid
     */
    public static synchronized void saveOpenId(long uid, String openid) {
        PreferenceUtil.putString("login_openid_" + uid, openid);
    }

    /**
     * 获取用户登录方式
     */
    public static synchronized int getLoginMethod(long uid) {
        // Returns -1 when nothing was saved for this uid; finishLogin maps every value except the
        // QQ code to Weixin.
        return PreferenceUtil.getInt("login_method_" + uid, -1);
    }

    /**
     * 获取个人信息
     */
    public static synchronized UserProfile getUserProfile(long uid) {
        String s = PreferenceUtil.getString("user_profile_" + uid, "");
        UserProfile userProfile = null;
        // A missing or empty entry returns null without decoding.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // Reverses saveUserProfile: Base64 text to bytes, then read into a fresh UserProfile.
            // If decoding throws before the profile is created the result is null; if readFrom
            // throws, the already created profile is returned.
            JceInputStream is = new JceInputStream(Base64.decode(s, Base64.DEFAULT));
            userProfile = new UserProfile();
            userProfile.readFrom(is);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * 保存当前用户id
     */
    public static synchronized void setCurrentUid(long uid) {
        // 0 is stored as -1, the same value as "no user", so isLoggedIn turns false.
        if (uid == 0) {
            PreferenceUtil.putLong("user_curr_uid_", -1L);
        } else {
            PreferenceUtil.putLong("user_curr_uid_", uid);
        }
    }

    /**
     * 获取当前用户信息
     */
    public static synchronized UserProfile getCurrentUserProfile() {
        long uid = getCurrentUid();
        // Only positive uids look up a profile; -1 and 0 give null.
        if (uid > 0) {
            return getUserProfile(uid);
        }

        return null;
    }

    public static synchronized String getCurrentPhone() {
        // Each getCurrentUserProfile call decodes the stored profile again. The phone is returned
        // only when logged in, the profile and its base exist and the phone is non-empty;
        // otherwise "".
        if (isLoggedIn() && getCurrentUserProfile() != null && getCurrentUserProfile().tBase != null && !TextUtils.isEmpty(getCurrentUserProfile().tBase.sPhone)) {
            return getCurrentUserProfile().tBase.sPhone;
        }

        return "";
    }

    /**
     * 获取用户的AccessToken
     */
    public static synchronized String getAccessToken(long uid) {
        return PreferenceUtil.getString("access_token_" + uid, "");
    }

    /**
     * 获取登录凭证
     */
    public static synchronized String getCredit(long uid) {
        return PreferenceUtil.getString("login_credit_" + uid, "");
    }

    /**
     * 获取openid
     */
    public static synchronized String getOpenId(long uid) {
        return PreferenceUtil.getString("login_openid_" + uid, "");
    }

    /**
     * 获取当前用户的openid
     */
    public static synchronized String getCurrentOpenId() {
        // With no current user this reads the key for uid -1.
        return getOpenId(getCurrentUid());
    }

    /**
     * 获取当前用户的Id
     */
    public static synchronized long getCurrentUid() {
        return PreferenceUtil.getLong("user_curr_uid_", -1L);
    }

    /**
     * 获取当前用户id
     */
    public static synchronized UserId getCurrentUserId() {
        long uid = getCurrentUid();
        // A matching uid returns the shared cached object, so field changes made by one caller are
        // seen by later ones.
        if (uid == cachedUid) {
            return cachedUserId;
        }

        cachedUid = uid;

        UserId userId = new UserId();
        // For uid -1, lUid keeps UserId's default value.
        if (uid != -1) {
            userId.lUid = uid;
        }
        // Guid and version are captured here and are not re-read until the current uid changes.
        userId.sGuid = AppVersionInfo.getHiidoDeviceId();
        userId.sVersion = AppVersionInfo.getVersionString();
        cachedUserId = userId;
        return userId;
    }

    /**
     * 用户是否登录
     */
    public static synchronized boolean isLoggedIn() {
        // Requires a positive uid, so both -1 and 0 count as logged out.
        return getCurrentUid() > 0;
    }

    /**
     * 保存用户登录方式
     */
    public static synchronized void saveLoginMethod(long uid, ELoginType loginType) {
        PreferenceUtil.putInt("login_method_" + uid, loginType.value());
    }

    /**
     * 保存个人信息
     */
    public static synchronized void saveUserProfile(UserProfile profile) {
        // Profiles without a base, or whose uid is -1, are dropped silently; the key uses
        // tBase.lUid, matching getUserProfile(uid).
        if (profile == null || profile.tBase == null) {
            return;
        }

        if (profile.tBase.lUid == -1) {
            return;
        }

        PreferenceUtil.putString("user_profile_" + profile.tBase.lUid,
                Base64.encodeToString(profile.toByteArray(), Base64.DEFAULT));
    }
}
