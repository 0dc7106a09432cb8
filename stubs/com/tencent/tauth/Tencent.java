// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): login and share answer on this device as QQ would.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        // Builds a new instance on every call, whereas the SDK keeps one instance and reuses it
        // while the app id stays the same.
        return new Tencent(appId, context.getApplicationContext());
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * expiresIn is ignored here, whereas the SDK's setAccessToken also records when the token
     * expires.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The user agrees at once: the answer carries this device's openid for the app and a new token. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("qq_stub", Context.MODE_PRIVATE);
        String key = "openid_" + token.getAppId();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            // The openid is made up and kept per app id, so later logins on this install get the
            // same one; with the SDK, QQ supplies it.
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, openId).apply();
        }
        final JSONObject rsp = new JSONObject();
        try {
            rsp.put("ret", 0);
            rsp.put("openid", openId);
            rsp.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            rsp.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(rsp);
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /** A share needs a title and a link or a local file; QQ then reports it sent. */
    private void share(final Bundle params, final IUiListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))
                        || (TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))
                        && TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)))) {
                    listener.onError(new UiError(-6, "分享参数错误", null));
                    return;
                }
                listener.onComplete(new JSONObject());
            }
        });
    }

    /** Results are handed to the listeners directly, so no activity result carries one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
