package com.welrivo.music.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.welrivo.music.common.ui.CommonAlertDialog;

/**
 * Runtime permission checks and the dialogs that send the user to the app's settings.
 */
public class PermissionUtil {

    /**
     * True when storage may be written; otherwise asks for it (the answer comes to the
     * activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    public static void showStoragePermissionDialog(Activity activity) {
        showPermissionDialog(activity, "需要存储权限才能下载和保存铃声，请在设置中开启");
    }

    /**
     * The OK button opens the app's settings page.
     */
    public static void showPermissionDialog(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        new CommonAlertDialog(activity)
                .setTitle("权限提示")
                .setMessage(message)
                .setOkText("去设置")
                .setCancelText("取消")
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            NavigationUtils.openAppSettings(activity);
                        }
                    }
                })
                .show();
    }

    /**
     * When the app's notifications are off, offers to open the settings.
     */
    public static void checkNotificationPermission(Activity activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            showPermissionDialog(activity, "通知已关闭，打开后才能收到新铃声推送");
        }
    }

    /**
     * On API 23 and above, a missing grant opens the system write-settings screen and returns
     * false.
     */
    public static boolean checkWriteSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return false;
        }
        return true;
    }
}
