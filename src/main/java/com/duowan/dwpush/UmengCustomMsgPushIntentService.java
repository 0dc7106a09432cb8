/*
 * Handles Umeng deliveries by turning the JSON "body" extra into a UMessage. A custom payload goes
 * to handleCustomMessage with service code 1; otherwise a notification is shown directly. An
 * unparsable body is dropped after its stack trace is printed.
 */
package com.duowan.dwpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengCustomMsgPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        PushLog.log(message);

        try {
            JSONObject objJson = new JSONObject(message);
            final UMessage msg = new UMessage(objJson);

            if (!TextUtils.isEmpty(msg.custom)) { //自定义消息
                PushNotifier.handleCustomMessage(context, msg.custom, 1);
            } else {
                // The current epoch seconds serve as the notification id, and each boolean becomes
                // the 1 or 0 flag that showNotification checks.
                PushNotifier.showNotification(context, (int)(System.currentTimeMillis() / 1000),
                        msg.title, msg.text, null, msg.play_lights ? 1 : 0, msg.play_vibrate ? 1 : 0,
                        msg.play_sound ? 1 : 0, 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
