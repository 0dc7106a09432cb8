// Stand-in for the QQ open SDK's profile call (com.tencent.connect.UserInfo): answers with a nickname for the token's openid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * No request is sent, unlike the QQ SDK, which fetches the profile from the server; the
     * nickname is built from the openid's tail.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String openId = token == null ? null : token.getOpenId();
                if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token.getAccessToken())) {
                    listener.onError(new UiError(100030, "token invalid", null));
                    return;
                }
                try {
                    JSONObject info = new JSONObject();
                    info.put("ret", 0);
                    info.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
                    listener.onComplete(info);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
