// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat answers each request through the app's wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    /**
     * checkSignature is ignored here; the SDK uses it to decide whether to verify WeChat's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private final String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            registered = appId != null && appId.equals(id);
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** WeChat takes the request and later opens the app's WXEntryActivity with its answer. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !isWXAppInstalled()) {
                return false;
            }
            Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_app_id", appId)
                    .putExtra("wx_type", req.getType())
                    .putExtra("wx_transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                // The code is made on the device from a stored random user id and a UUID, whereas
                // with the SDK WeChat issues it.
                answer.putExtra("wx_code", wxUser() + "." + UUID.randomUUID().toString().replace("-", ""));
                answer.putExtra("wx_state", ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                // A share whose media object fails checkArgs still makes sendReq return true here
                // and reaches the handler with error code -3, whereas the SDK's sendReq returns
                // false when the request fails its argument check.
                if (share.message == null || share.message.mediaObject == null || !share.message.mediaObject.checkArgs()) {
                    answer.putExtra("wx_err_code", -3).putExtra("wx_err_str", "消息内容无效");
                }
            } else {
                return false;
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !appId.equals(intent.getStringExtra("wx_app_id"))) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra("wx_type", 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
            } else if (type == SendMessageToWX.TYPE) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("wx_err_code", 0);
            resp.errStr = intent.getStringExtra("wx_err_str");
            resp.transaction = intent.getStringExtra("wx_transaction");
            handler.onResp(resp);
            return true;
        }

        /** The WeChat account signed in on this device. */
        private String wxUser() {
            SharedPreferences prefs = context.getSharedPreferences("wx_stub", Context.MODE_PRIVATE);
            String user = prefs.getString("user", null);
            if (user == null) {
                user = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("user", user).apply();
            }
            return user;
        }
    }
}
