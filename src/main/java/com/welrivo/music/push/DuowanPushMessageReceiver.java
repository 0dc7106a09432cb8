/*
 * Receives broadcasts from the push library and, when a registration succeeds, saves the issued
 * token and reports it to the server. onReceive ignores any intent whose "pkg_name" extra differs
 * from this app's package, then dispatches on the action string. Pass-through messages go to
 * onPassMessage. Registration results build a UserId from AppVersionInfo and send one network-only
 * PushRegisterRequest through WupClient. The token is written through PushTokenStore before the
 * request is issued, so it is kept locally whatever the request does.
 */
package com.welrivo.music.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdtracker.PushRegisterRequest;
import com.duowan.dwpush.PushLog;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.common.util.AppVersionInfo;
import com.welrivo.music.proto.wup.MY.EPushTokenPlatform;
import com.welrivo.music.proto.wup.MY.UserId;

public class DuowanPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String pkgName = intent.getStringExtra("pkg_name");
        PushLog.log("action: " + action + "; pkgName: " + pkgName);

        // Calling equals on our own package name means a missing pkg_name extra, which is null,
        // fails the check instead of throwing.
        if (context.getPackageName().equals(pkgName)) {
            if ("com.duowan.push.action.pass_msg".equals(action)) {
                onPassMessage(context,
                        intent.getStringExtra("pass_msg"),
                        intent.getIntExtra("push_service", -1));
            } else if ("com.duowan.push.action.regist_success".equals(action)) {
                int pushSrv = intent.getIntExtra("push_service", -1);
                // The same UserId goes with whichever platform's request follows. It is built
                // before the branch, even when the service number matches no branch and nothing is
                // sent.
                UserId userId = new UserId();
                userId.sGuid = AppVersionInfo.getHiidoId();
                userId.sVersion = AppVersionInfo.getVersionString();
                // Each push service number has its own token key and its own PushRegisterRequest
                // platform: 2 is Xiaomi, 1 Umeng and 0 Baidu. Any other value, including the -1
                // default for a missing extra, stores and sends nothing.
                if (pushSrv == 2) {
                    String token = intent.getStringExtra("regist_token");
                    PushLog.log("PUSH_SRV_XIAOMI pushSrv: " + pushSrv + "; token: " + token);
                    PushTokenStore.setXiaomiToken(token);
                    // No callback is passed, so the response is not examined here, and ONLY_NET
                    // keeps a cached answer from standing in for the real request.
                    WupClient.request(null, new WupRequest[]{new PushRegisterRequest(token, EPushTokenPlatform._E_PUSH_PLAT_MI, userId)}).execute(CachePolicy.ONLY_NET, null);
                } else if (pushSrv == 1) {
                    String token = intent.getStringExtra("regist_token");
                    PushLog.log("PUSH_SRV_UMENG pushSrv: " + pushSrv + "; token: " + token);
                    PushTokenStore.setUmengToken(token);
                    WupClient.request(null, new WupRequest[]{new PushRegisterRequest(token, EPushTokenPlatform._E_PUSH_PLAT_UMENG, userId)}).execute(CachePolicy.ONLY_NET, null);
                } else if (pushSrv == 0) {
                    // The Baidu branch stores and registers the channel id as its token. The Baidu
                    // user id is read only for the log line.
                    String baiduUserId = intent.getStringExtra("userid");
                    String channelId = intent.getStringExtra("channelid");
                    PushLog.log("PUSH_SRV_BAIDU pushSrv: " + pushSrv + "; userId: " + baiduUserId + "; channelId: " + channelId);
                    PushTokenStore.setBaiduToken(channelId);
                    WupClient.request(null, new WupRequest[]{new PushRegisterRequest(channelId, EPushTokenPlatform._E_PUSH_PLAT_BAIDU, userId)}).execute(CachePolicy.ONLY_NET, null);
                }
            }
        }
    }

    // 透传消息不做处理
    private void onPassMessage(Context context, String message, int pushSrv) {
    }
}
