/*
 * A started service that downloads an APK into a cache directory, shows a progress notification
 * and then opens the package installer. onStartCommand reads the name and URL extras, picks the
 * directory, checks that the file stays inside it, and then calls initNotification before
 * startDownload. startDownload needs that order because the download thread updates the
 * notification and RemoteViews fields set by initNotification. The worker thread runs downloadFile
 * and posts a result Message to a Handler, which opens the installer or marks the notification
 * auto-cancel and then stops the service.
 */
package com.duowan.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.bytedance.bdtracker.CommManager;
import com.bytedance.bdtracker.Constants;
import com.bytedance.bdtracker.R;
import com.duowan.common.utils.filecache.FileCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeService extends Service {

    /**
     * Timeout in milliseconds, used for both connecting and reading in downloadFile.
     */
    static int timeout = 30000;

    private Intent intent;
    private String apkName, downloadUrl;
    private File downloadDir;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private PendingIntent pendingIntent;
    /**
     * Every notify call uses this one id, so each progress update replaces the same notification.
     */
    private int notificationId = 123;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can only arrive on a restart. Since this service always returns
        // START_NOT_STICKY, it just ends here.
        if (intent == null)
            return START_NOT_STICKY;

        apkName = intent.getStringExtra("apkName");
        downloadUrl = intent.getStringExtra("downLoadUrl");

        if (downloadUrl != null && apkName != null) {
            try {
                downloadDir = CommUtils.getAppCacheDir(this);
                // android 7.0及以上处理
                if (Build.VERSION.SDK_INT > 23) {
                    File upgradeDir = FileCacheUtil.getInstance().getCacheDir(FileCacheUtil.CacheFileType.UPGRADE);
                    // Without mounted storage there is none: the app cache dir above stays.
                    downloadDir = upgradeDir != null ? upgradeDir : downloadDir;
                }

                // Rejects names that resolve outside the directory. For example, with the
                // directory /a/b, the name "../c.apk" becomes /a/c.apk, so no download starts.
                if (!isInsideDir(downloadDir, new File(downloadDir, apkName))) {
                    return START_NOT_STICKY;
                }

                initNotification();
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_NOT_STICKY means the system does not restart the service after killing it, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private void startDownload() {
        // The no-argument Handler binds to the calling thread's looper. onStartCommand runs on the
        // main thread, so messages from the worker are handled there.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // This path must match the target that downloadFile wrote in the worker
                        // thread.
                        File apkFile = new File(downloadDir, apkName);
                        Uri uri = getApkUri(getApplication(), apkFile);

                        Intent install = new Intent(Intent.ACTION_VIEW);
                        int flags;
                        // From API 24 the URI is a FileProvider content URI, so the installer
                        // needs the read-permission grant.
                        if (Build.VERSION.SDK_INT >= 24) {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
                        } else {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                        }

                        install.addFlags(flags);
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        // Sending the PendingIntent opens the installer at once. The same install
                        // intent also becomes the notification's tap action, so the installer can
                        // be reopened later.
                        pendingIntent = PendingIntent.getActivity(UpgradeService.this, 0,
                                install, 0);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                UpgradeService.this, 0,
                                install, 0);
                        notification.contentIntent = contentIntent;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(notificationId, notification);
                        break;
                    case 2:
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(notificationId, notification);
                        break;
                    default:
                        stopSelf();
                        break;
                }
                // The service stops after every message, whether the download succeeded or failed.
                stopSelf();
            }
        };
        // A single Message is shared, and each run of the thread sends it at most once, with what
        // 1 on success or 2 on failure.
        final Message msg = new Message();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    long downloadSize = downloadFile(downloadUrl,
                            downloadDir.getAbsolutePath() + File.separator + apkName);
                    if (downloadSize > 0) {
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.what = 2;
                    e.printStackTrace();
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * Returns 0 when the package lookup fails or has no icon, and initNotification then falls back
     * to the library launcher icon.
     */
    private int getAppIconResId() {
        int icon = 0;
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (info != null && info.applicationInfo != null) {
                icon = info.applicationInfo.icon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on a notification needs a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel("upgrade", "升级下载", NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(this, "upgrade").build();
        } else {
            notification = new Notification();
        }
        int iconResId = getAppIconResId();
        if (iconResId > 0) {
            notification.icon = iconResId;
        } else {
            notification.icon = R.mipmap.ic_launcher;
        }
        notification.tickerText = "开始下载";
        // The custom layout is kept in a field so that downloadFile can change its percent text
        // and progress bar, then re-notify.
        remoteViews = new RemoteViews(getPackageName(), R.layout.com_upgrade_notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, "正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;
        // Tapping the notification during the download opens the configured upgrade activity or
        // Constants.DEFAULT_ACTIVITY. SINGLE_TOP reuses that activity if it is already on top.
        Class upgradeActivity = CommManager.hasUpgradeActivity() ? CommManager.getConfig().getUpgradeActivity() : Constants.DEFAULT_ACTIVITY;
        intent = new Intent(this, upgradeActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Streams the URL to fileName, overwriting any existing file, and returns the number of bytes
     * written. Any HTTP status other than 200 is thrown as an exception, which startDownload turns
     * into message 2.
     */
    public long downloadFile(String path, String fileName) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        int fileSize = conn.getContentLength();
        if (conn.getResponseCode() != 200)
            throw new Exception("fail!");
        long downloadSize = 0;
        InputStream is = conn.getInputStream();
        OutputStream os = new FileOutputStream(fileName, false);
        byte buffer[] = new byte[1024];
        int readSize = 0, progress = 0;
        while ((readSize = is.read(buffer)) != -1) {
            os.write(buffer, 0, readSize);
            downloadSize += readSize;
            // 每增加5%刷新一次通知进度
            if (progress == 0 || (downloadSize * 100 / fileSize) - 5 >= progress) {
                progress += 5;
                remoteViews.setTextViewText(R.id.notificationPercent, progress + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
                notificationManager.notify(notificationId, notification);
            }
        }
        if (conn != null)
            conn.disconnect();
        is.close();
        os.close();
        return downloadSize;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as /a/bc from matching the directory /a/b.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private Uri getApkUri(Context context, File file) {
        // Returns null when the file does not exist.
        if (file == null || !file.exists()) return null;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileProvider". FileProvider only resolves
            // it if a provider with that authority is declared for the app.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

}
