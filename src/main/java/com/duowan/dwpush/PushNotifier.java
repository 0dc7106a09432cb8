/*
 * Turns push payloads from any of the three services into notifications or broadcasts.
 * handleCustomMessage parses a JSON message, skips ids already seen in PushPrefs, and rejects
 * messages older than their validity window. It reports each outcome to the optional
 * StatusCallback, then either shows a notification or rebroadcasts the raw message. Notifications
 * open the activity and use the icons set in PushInitializer.setup, so setup must have run.
 */
package com.duowan.dwpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushNotifier {

    public interface StatusCallback {
        /**
         * @param pushService 0: baidu, 1: umeng, 2: xiaomi
         * @param pushId push_id
         * @param status success invalidity hadReceive exception
         */
        void onStatus(int pushService, int pushId, String status);
    }

    /**
     * A single optional listener: null drops statuses, and each new call replaces the previous
     * listener.
     */
    private static StatusCallback statusCallback;

    public static void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    private static final String CHANNEL_ID = "dw_push";

    public static void showNotification(Context context, int id, String title, String content,
            String action, int lights, int vibrate, int sound, int pushService) {

        // On Android 8 and later the channel must exist before notify, so createChannel runs on
        // every call.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PushInitializer.packageName, PushInitializer.activityClassName));

        // Extras are attached only when an action is given. Umeng's plain notifications pass null,
        // so they open the activity without push data.
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
            intent.putExtra("from", "notification");
            intent.putExtra("push_srv", pushService);
            intent.putExtra("push_id", id);
            pushIds.add(id);
        }

        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the activity at the top receives
        // the extras as a new intent instead of a copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The push id is the request code, so different ids keep separate PendingIntents. A
        // repeated id reuses one, and FLAG_UPDATE_CURRENT replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushInitializer.largeIconRes));
        builder.setSmallIcon(PushInitializer.smallIconRes);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // Each flag equal to 1 adds its default. For example, lights=1, vibrate=0, sound=1 gives
        // DEFAULT_LIGHTS | DEFAULT_SOUND.
        int defaults = 0;
        if (lights == 1) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (vibrate == 1) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (sound == 1) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setAutoCancel(true);
        builder.setDefaults(defaults);
        notificationManager.notify(id, builder.build());
    }

    /**
     * From Android 8 on a notification needs a channel: one channel for all push messages.
     */
    private static String createChannel(Context context) {
        // Creating a channel whose id already exists leaves a single channel, so repeated calls do
        // not pile up channels.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name_ext), NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }

    /**
     * Returns the string <meta-data> value for key from the manifest. It returns null for a null
     * context or key, a missing key, or a non-string value such as a number, since
     * Bundle.getString gives null for other types.
     */
    public static String getMetaString(Context context, String key) {
        String data = null;

        if (context == null) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (key == null) {
                return null;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                                                                                PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
            if (bundle != null) {
                data = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DWPushUtil", "error " + e.getMessage());
        }
        return data;
    }

    private static List<Integer> pushIds = new ArrayList<Integer>();

    private static void notifyStatus(int pushService, int pushId, String status) {
        if (statusCallback != null) {
            statusCallback.onStatus(pushService, pushId, status);
        }
    }

    /**
     * Synchronized so that checking and writing a message's seen flag cannot interleave between
     * two deliveries of the same id.
     */
    public synchronized static void handleCustomMessage(Context context, String message, int pushService) {
        int id = 0;
        try {
            PushLog.log("custom: " + message);

            JSONObject jsonObject = new JSONObject(message);
            // The id doubles as the send time in epoch seconds for the age check. A missing id
            // throws and reports "exception" with id 0.
            id = jsonObject.getInt("id");

            /** check if this message has push before. */
            if (PushPrefs.getFlag(String.valueOf(id), false)) {
                notifyStatus(pushService, id, "hadReceive");
                PushLog.log("this msg had push before!");
                return;
            } else {
                // The id is recorded before the age and field checks, so an expired or malformed
                // message also counts as received on later deliveries.
                PushPrefs.putFlag(String.valueOf(id), true);
            }

            /** check time invalidity */
            int val = jsonObject.has("val") ? jsonObject.getInt("val") : 2;
            int nowTime = (int)(System.currentTimeMillis() / 1000);
            long invalidTime = val * 60 * 60 * 24;
            if (nowTime - id > invalidTime) {
                PushLog.logError("time invalidity");
                notifyStatus(pushService, id, "invalidity");
                return;
            }
            // "success" is reported before title, desc and action are read. A message rejected
            // below, or one that throws, has therefore already reported success.
            notifyStatus(pushService, id, "success");

            /** check arguments valid */
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
                PushLog.logError("params error");
                return;
            }

            String pushUrl = jsonObject.getString("action");

            // Type 0, the default, shows a notification; type 1 rebroadcasts the raw JSON to the
            // host app; any other value does nothing.
            int intentType = 0;
            if (jsonObject.has("type")) {
                intentType = jsonObject.getInt("type");
            }
            if (intentType == 0) {
                // vb, sd and led each default to 1, so vibration, sound and lights stay on unless
                // the payload sets another value.
                int vibrate = jsonObject.has("vb") ? jsonObject.getInt("vb") : 1;
                int sound = jsonObject.has("sd") ? jsonObject.getInt("sd") : 1;
                int lights = jsonObject.has("led") ? jsonObject.getInt("led") : 1;
                showNotification(context, id, title, desc, pushUrl, lights, vibrate, sound, pushService);
            } else if (intentType == 1) {
                sendPassThroughBroadcast(context, pushService, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus(pushService, id, "exception");
        }
    }

    /**
     * Passes the unparsed message and service code to the host package, which interprets the
     * message itself.
     */
    private static void sendPassThroughBroadcast(Context context, int pushService, String msg) {
        Intent intent = new Intent();
        intent.setAction("com.duowan.push.action.pass_msg");
        intent.putExtra("push_service", pushService);
        intent.putExtra("pass_msg", msg);
        intent.putExtra("pkg_name", PushInitializer.packageName);
        intent.setPackage(PushInitializer.packageName);
        context.sendBroadcast(intent);
    }

    /**
     * Works like getMetaString but reads a float and returns its text. Bundle.getFloat returns 0.0
     * for a missing key, so any present bundle yields "0.0" rather than null.
     */
    public static String getMetaFloat(Context context, String key) {
        String data = null;

        if (context == null) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (key == null) {
                return null;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                                                                                PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
            if (bundle != null) {
                data = "" + bundle.getFloat(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DWPushUtil", "error " + e.getMessage());
        }
        return data;
    }

}
