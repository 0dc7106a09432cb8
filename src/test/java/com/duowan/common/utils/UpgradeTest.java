package com.duowan.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.common.entity.ServerVersionInfo;
import com.duowan.common.utils.filecache.FileCacheUtil;
import com.welrivo.music.R;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.AppUpdateUtil;
import com.welrivo.stub.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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
        AppContext.setApplication(app);
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installedVersion(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return got;
    }

    private Dialog prompt() throws InterruptedException {
        UpgradeChecker.checkUpgrade(activity, false);
        return await(ShadowDialog::getLatestDialog);
    }

    @Test
    public void onlyANewerVersionPrompts() throws InterruptedException {
        final List<ServerVersionInfo> offered = new ArrayList<>();
        final List<ServerVersionInfo> answered = new ArrayList<>();
        installedVersion(1);
        AppUpdateUtil.checkUpdate(activity, true, offered::add);
        UpgradeChecker.checkUpgrade(activity, true, answered::add);
        await(() -> answered.isEmpty() ? null : answered);
        assertTrue(offered.isEmpty());

        installedVersion(0);
        AppUpdateUtil.checkUpdate(activity, true, offered::add);
        Dialog dialog = prompt();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.box_alert_dialog_title_tv)).getText().toString());
        await(() -> offered.isEmpty() ? null : offered);
        assertEquals("1", offered.get(0).newVersion);
    }

    @Test
    public void upgradeDownloadsTheApkAndOpensTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installedVersion(0);
        prompt().findViewById(R.id.box_alert_dialog_ok_btn).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.welrivo.music.fileProvider", install.getData().getAuthority());
        File apk = new File(FileCacheUtil.getInstance().getCacheDir2(FileCacheUtil.CacheFileType.UPGRADE),
                start.getStringExtra("apkName"));
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
