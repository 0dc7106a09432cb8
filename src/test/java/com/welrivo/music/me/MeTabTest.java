package com.welrivo.music.me;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.ScreensTestSupport;
import com.welrivo.music.category.MomentListAdapter;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.login.LoginActivity;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.main.MainMeFragment;
import com.welrivo.music.main.MainRingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.welrivo.music.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab and the ring tab (issue 7).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private String base;

    @Before
    public void setUp() {
        base = ScreensTestSupport.setUp();
    }

    @After
    public void tearDown() {
        ScreensTestSupport.tearDown();
    }

    @Test
    public void headerFollowsLoginAndLogoutAndOpensLoginWhileLoggedOut() {
        FragmentActivity host = host(new MainMeFragment());
        TextView name = host.findViewById(R.id.user_name_login_tv);
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ScreensTestSupport.login();
        waitFor(() -> "铃声小编".equals(name.getText().toString()));
        ScreensTestSupport.logout();
        waitFor(() -> "点击登录".equals(name.getText().toString()));
    }

    @Test
    public void downloadsListTheRingtoneFolderAndDropADeletedFile() throws IOException {
        ScreensTestSupport.MediaProvider media = ScreensTestSupport.installMediaStore();
        File ring = RingtoneFileUtils.getRingtoneFile("http://x/a.mp3", "门铃");
        try (FileOutputStream out = new FileOutputStream(ring)) {
            out.write(new byte[64]);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, ring.getAbsolutePath());
        row.put(MediaStore.Audio.Media.DURATION, 3000L);
        media.rows.add(row);

        DownloadActivity downloads = ScreensTestSupport.start(DownloadActivity.class);
        RecyclerView rv = downloads.findViewById(R.id.rv_list);
        MomentListAdapter list = (MomentListAdapter) rv.getAdapter();
        waitFor(() -> list.getData().size() == 1);
        assertEquals(ring.getAbsolutePath(), list.getData().get(0).getMusicUrl());

        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.audio_area_rl).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box_alert_dialog_ok_btn).performClick();
        waitFor(() -> list.getData().isEmpty());
        assertFalse(ring.exists());
    }

    @Test
    public void settingsLogOutEndsTheSession() {
        ScreensTestSupport.login();
        SettingActivity settings = ScreensTestSupport.start(SettingActivity.class);
        settings.findViewById(R.id.logout_rl).performClick();
        waitFor(settings::isFinishing);
        assertFalse(LoginCache.isLoggedIn());
    }

    @Test
    public void ringTabLoadsThePageWithHeadersAndBackGoesBackInItFirst() {
        MainRingFragment ring = new MainRingFragment();
        FragmentActivity host = host(ring);
        WebView web = host.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(base + "/ring", shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("Dw-Ua"));

        // The user follows a link in the page.
        shadow.pushEntryToHistory(base + "/ring");
        shadow.pushEntryToHistory(base + "/ring/next");
        assertTrue(ring.handleBack());
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(ring.handleBack());
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = ScreensTestSupport.start(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}
