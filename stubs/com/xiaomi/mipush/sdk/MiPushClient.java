// Stand-in for Xiaomi push: registerPush() answers with a regId; deliverMessage() sends a pass-through message, both to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static void registerPush(Context context, String appId, String appKey) {
        // Xiaomi's app ids and keys are numbers; anything else is refused like an unknown app.
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
                && TextUtils.isDigitsOnly(appId) && TextUtils.isDigitsOnly(appKey);
        String regId = ok ? UUID.randomUUID().toString() : null;
        send(context, new MiPushCommandMessage("register",
                Collections.singletonList(regId), ok ? 0L : 70000001L, ok ? null : "invalid app id or key"));
    }

    public static void deliverMessage(Context context, String content) {
        send(context, new MiPushMessage(content, null, null));
    }

    private static void send(Context context, Serializable message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}
