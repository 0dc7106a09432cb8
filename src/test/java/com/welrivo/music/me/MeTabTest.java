/*
 * Each test hosts one screen through AppStart: show places a fragment in a plain FragmentActivity,
 * start builds an activity, and the Screens rule mounts storage and starts StubServer before each
 * test, then logs out and destroys the started screens afterwards. Tests act on views by id and
 * use waitFor to run the main looper until data from other threads reaches the screen.
 */
package com.welrivo.music.me;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.category.MomentListAdapter;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.host.AppStart;
import com.welrivo.music.login.LoginActivity;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.main.MainMeFragment;
import com.welrivo.music.main.MainRingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.welrivo.music.host.AppStart.SEED_UID;
import static com.welrivo.music.host.AppStart.login;
import static com.welrivo.music.host.AppStart.show;
import static com.welrivo.music.host.AppStart.start;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab and the ring tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * screens.base holds the address StubServer.start returned, which the ring tab test uses to
     * build expected URLs.
     */
    @Rule
    public final AppStart.Screens screens = new AppStart.Screens();

    @Test
    public void headerFollowsLoginAndLogoutAndOpensLoginWhileLoggedOut() {
        FragmentActivity host = show(new MainMeFragment());
        TextView name = host.findViewById(R.id.user_name_login_tv);
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        // getNextStartedActivity only captures the intent; LoginActivity is not launched.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Announcing posts the LoginEvent the header follows, and the name becomes the nickname
        // login stores.
        login(SEED_UID, true);
        waitFor(() -> "铃声小编".equals(name.getText().toString()));
        AppStart.logout();
        waitFor(() -> "点击登录".equals(name.getText().toString()));
    }

    @Test
    public void downloadsListTheRingtoneFolderAndDropADeletedFile() throws IOException {
        // A 64-byte file at the ringtone path plus one media store row for it, 3000 ms long, so
        // the list should hold exactly this item.
        File ring = RingtoneFileUtils.getRingtoneFile("http://x/a.mp3", "门铃");
        Files.write(ring.toPath(), new byte[64]);
        AppStart.media().add(ring.getAbsolutePath(), 3000);

        DownloadActivity downloads = start(DownloadActivity.class);
        RecyclerView rv = downloads.findViewById(R.id.rv_list);
        MomentListAdapter list = (MomentListAdapter) rv.getAdapter();
        waitFor(() -> list.getData().size() == 1);
        assertEquals(ring.getAbsolutePath(), list.getData().get(0).getMusicUrl());

        // A view holder exists only once the RecyclerView has laid out, so the looper runs until
        // it does.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.audio_area_rl).performLongClick();
        // The long click opens a confirm dialog; its OK button deletes the file and removes the
        // item.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_alert_dialog_ok_btn).performClick();
        waitFor(() -> list.getData().isEmpty());
        assertFalse(ring.exists());
    }

    @Test
    public void settingsLogOutEndsTheSession() {
        login(SEED_UID, true);
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.logout_rl).performClick();
        waitFor(settings::isFinishing);
        assertFalse(LoginCache.isLoggedIn());
    }

    @Test
    public void ringTabLoadsThePageWithHeadersAndBackGoesBackInItFirst() {
        MainRingFragment ring = new MainRingFragment();
        FragmentActivity host = show(ring);
        WebView web = host.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(screens.base + "/ring", shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().containsKey("Dw-Ua"));

        // The user follows a link in the page.
        shadow.pushEntryToHistory(screens.base + "/ring");
        // With two history entries, the first back press goes back inside the page (one goBack
        // call); after it, handleBack returns false and leaves the press to the host.
        shadow.pushEntryToHistory(screens.base + "/ring/next");
        assertTrue(ring.handleBack());
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(ring.handleBack());
    }

}
