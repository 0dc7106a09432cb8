// Stand-in for Baidu push: startWork() binds and answers with a user and channel id; deliverMessage() sends a pass-through message, both to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = intent(context, PushMessageReceiver.ACTION_RECEIVE);
        boolean ok = !TextUtils.isEmpty(apiKey);
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", ok ? 0 : 30603);
        intent.putExtra("app_id", apiKey);
        if (ok) {
            // The user and channel ids are random UUIDs made on the device in this stub, while
            // Baidu push gets them from its service.
            intent.putExtra("user_id", UUID.randomUUID().toString());
            intent.putExtra("channel_id", UUID.randomUUID().toString());
        }
        context.sendBroadcast(intent);
    }

    public static void enableLbs(Context context) {
    }

    public static void deliverMessage(Context context, String message) {
        Intent intent = intent(context, PushMessageReceiver.ACTION_MESSAGE);
        intent.putExtra("message_string", message);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
