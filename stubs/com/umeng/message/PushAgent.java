// Stand-in for Umeng push: register() hands out a device token; deliverMessage() hands a message to the push service class.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private String appKey;
    private String messageSecret;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setAppkeyAndSecret(String appKey, String messageSecret) {
        this.appKey = appKey;
        this.messageSecret = messageSecret;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Answers on the main thread: a new token when key and secret are set, else a failure. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(messageSecret)) {
                    callback.onFailure("-1", "no appkey or secret");
                } else {
                    callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
                }
            }
        });
    }

    /** Gives a message's JSON body to the push service class, as the SDK does with "body". */
    public void deliverMessage(String body) throws Exception {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("body", body);
        serviceClass.newInstance().onMessage(context, intent);
    }
}
