/*
 * Sets the installed versionCode through Robolectric's package manager shadow and compares two
 * update paths: AppUpdateUtil.checkUpdate with its callback, and UpgradeChecker.checkUpgrade with
 * its dialog. The download test follows the prompt's OK button to the started UpgradeService and
 * runs that service by hand. It then checks the installer intent, the notification channel and the
 * bytes written to the UPGRADE cache folder. Each test starts StubServer and a fresh Activity to
 * host the dialogs.
 */
package com.duowan.common.utils;

import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.common.utils.filecache.FileCacheUtil;
import com.welrivo.music.R;
import com.welrivo.music.common.util.AppUpdateUtil;
import com.welrivo.music.host.AppStart;
import com.welrivo.stub.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade check against the server stand-in (which offers versionCode 1), the prompt, and the
 * APK download that ends in the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes into the package info the app reads for its own version, so 1 equals the offered
     * version and 0 is older than it.
     */
    private void installedVersion(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /**
     * Runs the check, waits until some dialog is showing, and returns the latest one.
     */
    private Dialog prompt() {
        UpgradeChecker.checkUpgrade(activity, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void onlyANewerVersionPrompts() {
        final List<ServerVersionInfo> offered = new ArrayList<>();
        final List<ServerVersionInfo> answered = new ArrayList<>();
        installedVersion(1);
        AppUpdateUtil.checkUpdate(activity, true, offered::add);
        // `answered` acts as a barrier: once this reply arrives, checkUpdate's reply to the same
        // server has had time to come too, so an empty `offered` means nothing was offered.
        UpgradeChecker.checkUpgrade(activity, true, answered::add);
        waitFor(() -> !answered.isEmpty());
        assertTrue(offered.isEmpty());

        // Installed 0 is older than the offered 1, so both paths now offer the update.
        installedVersion(0);
        AppUpdateUtil.checkUpdate(activity, true, offered::add);
        Dialog dialog = prompt();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.box_alert_dialog_title_tv)).getText().toString());
        waitFor(() -> !offered.isEmpty());
        assertEquals("1", offered.get(0).newVersion);
    }

    @Test
    public void aMediaFolderAskedForAgainGetsNoNomediaMarker() {
        AppStart.mount();
        FileCacheUtil.getInstance().getCacheDir(FileCacheUtil.CacheFileType.VIDEO);
        // The folder is asked for a second time; after that no .nomedia file may be in it.
        File video = FileCacheUtil.getInstance().getCacheDir(FileCacheUtil.CacheFileType.VIDEO);
        assertFalse(new File(video, ".nomedia").exists());
    }

    @Test
    public void upgradeDownloadsTheApkAndOpensTheInstaller() throws Exception {
        AppStart.mount();
        installedVersion(0);
        prompt().findViewById(R.id.box_alert_dialog_ok_btn).performClick();

        // Robolectric records started services without running them, so the test builds
        // UpgradeService from the recorded intent and drives its start command itself.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
        // The installer activity starting marks the end of the download.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("upgrade", shadowOf(manager).getAllNotifications().get(0).getChannelId());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI carries the app's file provider authority, so the installer gets a content
        // URI rather than a file path.
        assertEquals("com.welrivo.music.fileProvider", install.getData().getAuthority());
        // The file name comes from the service intent's apkName extra, and its contents must be
        // exactly the bytes StubServer served.
        File apk = new File(FileCacheUtil.getInstance().getCacheDir(FileCacheUtil.CacheFileType.UPGRADE),
                start.getStringExtra("apkName"));
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
