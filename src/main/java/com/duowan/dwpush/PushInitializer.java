/*
 * Registers the host app with three push services (Umeng, Xiaomi and Baidu) and reports
 * registration results back to it. setup must run first. It stores the context, package, launch
 * activity and icons in static fields that the register methods, notification builders and
 * broadcasts read, and it opens PushPrefs for PushNotifier's duplicate check. Each init method
 * reads keys from manifest meta-data and passes them to a register method, which throws when a key
 * is empty. Tokens and user ids arrive later and go to the host package as a "regist_success"
 * broadcast tagged 0, 1 or 2.
 */
package com.duowan.dwpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushInitializer {

    /**
     * The context captured by setup; registration and the broadcasts sent from later callbacks use
     * it.
     */
    public static Context appContext;

    /**
     * The target package for broadcasts and for the component of notification tap intents.
     */
    public static String packageName;

    /**
     * The activity opened when a notification is tapped; it is combined with packageName into a
     * ComponentName.
     */
    public static String activityClassName;

    public static int smallIconRes;

    public static int largeIconRes;

    public static PushAgent umengAgent;

    public static void setup(Context context, String packageNameStr, String activityClassNameStr,
            int largeIconResId, int smallIconResId) {
        appContext = context;
        largeIconRes = largeIconResId;
        smallIconRes = smallIconResId;
        packageName = packageNameStr;
        activityClassName = activityClassNameStr;
        PushPrefs.init(context);
    }

    public static void initUmeng() {
        // Both values come from <meta-data> in the app manifest. A missing key yields null, and
        // registerUmeng then throws.
        String appKey = PushNotifier.getMetaString(appContext, "UMENG_APPKEY");
        String messageSecret =
                PushNotifier.getMetaString(appContext, "UMENG_MESSAGE_SECRET");

        registerUmeng(appKey, messageSecret);
    }

    public static void initXiaomi() {
        // Xiaomi's app id and key are long numbers: read as the strings they are, not as floats.
        String appId = PushNotifier.getMetaString(appContext, "xiaomi_app_id");
        String appKey = PushNotifier.getMetaString(appContext, "xiaomi_app_key");
        registerXiaomi(appId, appKey);
    }

    public static void registerXiaomi(String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("xiaomi app id or app key is null");
        }

        boolean mainPush =
                isMainProcess(appContext);        // register only in the main process
        if (mainPush) {
            MiPushClient.registerPush(appContext, appId, appKey);
        }
    }


    public static void registerUmeng(String appKey, String messageSecret) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(messageSecret)) {
            throw new NullPointerException("umeng app id or secret key is null");
        }

        umengAgent = PushAgent.getInstance(appContext);
        umengAgent.setDebugMode(false);

        // Passes the package of this module's generated R class to Umeng, so the R.layout and R.id
        // references below belong to this module.
        String resPkgName = R.class.getPackage().getName();
        umengAgent.setResourcePackageName(resPkgName);
        umengAgent.setAppkeyAndSecret(appKey, messageSecret);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {


            // Left empty; custom payloads are handled by UmengCustomMsgPushIntentService, which is
            // set as the push intent service at the end of this method.
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
            }

            // Builds each Umeng notification from the custom notification_view layout: title,
            // text, a large icon decoded from largeIconRes, and the small icon. The notification
            // is dismissed on tap.
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                Notification.Builder builder = new Notification.Builder(context);
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                view.setTextViewText(R.id.notification_title, uMessage.title);
                view.setTextViewText(R.id.notification_text, uMessage.text);
                view.setImageViewBitmap(R.id.notification_large_icon, BitmapFactory.decodeResource(context.getResources(), largeIconRes));
                view.setImageViewResource(R.id.notification_small_icon, smallIconRes);
                builder.setContent(view).setTicker(uMessage.ticker).setAutoCancel(true).setSmallIcon(smallIconRes);
                return builder.getNotification();
            }
        };
        umengAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

            }

            // Defers to Umeng's default click handling; custom actions are ignored.
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
            }
        };
        umengAgent.setNotificationClickHandler(notificationClickHandler);

        umengAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PushLog.log("device token: " + deviceToken);
                sendTokenBroadcast(PushInitializer.appContext, 1, deviceToken);
            }

            @Override
            public void onFailure(String code, String reason) {
                PushLog.log("register failed: " + code + " " + reason);
            }
        });

        umengAgent.setPushIntentServiceClass(UmengCustomMsgPushIntentService.class);
    }

    public static void initBaidu() {
        String apiKey = PushNotifier.getMetaString(appContext, "bd_api_key");
        registerBaidu(apiKey);
    }

    public static void registerBaidu(String apiKey) {
        if (TextUtils.isEmpty(apiKey)) {
            throw new NullPointerException("baidu api key is null");
        }

        // The bind result for this key is handled by BaiduMessageReceiver.onBind, which broadcasts
        // the user and channel ids.
        PushManager.startWork(appContext, 0, apiKey);
        PushManager.enableLbs(appContext);
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name.
     * A secondary process such as "pkg:remote" has a different name and gets false.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * push_service: 0 baidu, 1 umeng, 2 xiaomi
     * regist_token: device token
     * pkg_name: apk application pkg name for push.
     */
    public static void sendTokenBroadcast(Context context, int pushService, String token) {
        PushLog.log(token);

        Intent intent = new Intent();
        intent.setAction("com.duowan.push.action.regist_success");
        intent.putExtra("push_service", pushService);
        intent.putExtra("regist_token", token);
        intent.putExtra("pkg_name", PushInitializer.packageName);
        intent.setPackage(PushInitializer.packageName);
        context.sendBroadcast(intent);
    }

    /**
     * push_service: 0 baidu, 1 umeng, 2 xiaomi
     * userid:  user id   "userId"
     * channelid: channel id
     * pkg_name: apk application pkg name for push.
     */
    public static void sendUserBroadcast(Context context, int pushService, String userId, String channelId) {
        Intent intent = new Intent();
        intent.setAction("com.duowan.push.action.regist_success");
        intent.putExtra("push_service", pushService);
        intent.putExtra("userid",userId);
        intent.putExtra("channelid", channelId);
        intent.putExtra("pkg_name", PushInitializer.packageName);
        intent.setPackage(PushInitializer.packageName);
        context.sendBroadcast(intent);
    }
}
