/*
 * Receives Baidu push callbacks and feeds them into the shared push flow. A successful bind
 * broadcasts the user and channel ids to the host app with service code 0. Each non-empty
 * pass-through message goes to PushNotifier.handleCustomMessage with service code 0. The remaining
 * callbacks do nothing.
 */
package com.duowan.dwpush;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMessageReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId) {
        Map<String, Object> metas = new HashMap<String, Object>();
        metas.put("errorCode", errorCode);
        metas.put("appid", appid);
        metas.put("userId", userId);
        metas.put("channelId", channelId);
        metas.put("requestId", requestId);
        // An errorCode of 0 means success, and only then are the ids broadcast; any other code is
        // logged together with its requestId.
        if (errorCode == 0) {
            PushLog.log("bind success" + metas.toString());
            PushInitializer.sendUserBroadcast(PushInitializer.appContext, 0, userId, channelId);
        } else {
            PushLog.log("bind error: " + errorCode + " requestId : " + requestId);
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        PushLog.log(message);
        // Empty payloads are dropped here; parsing them as JSON would fail and report an
        // "exception" status with id 0.
        if (!TextUtils.isEmpty(message)) {
            PushNotifier.handleCustomMessage(context, message, 0);
        }
    }

    /**
     * Notification clicks and arrivals, tag results and unbind are all ignored.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
            String customContentString) {
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }


}
