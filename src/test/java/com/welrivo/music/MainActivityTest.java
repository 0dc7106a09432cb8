/*
 * Launches MainActivity through AppStart and checks the privacy consent dialogs, the bottom tabs
 * and the back-key exit. Consent is kept in AppSettings: after it is accepted once, a later launch
 * shows no new dialog, while declining and then exiting finishes the activity without storing
 * consent. The tab tests click a tab and call AppStart.settle before looking at fragments or the
 * ring tab's WebView. TemporaryFolder holds the generated WAV used by the playback test.
 */
package com.welrivo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.bytedance.bdtracker.PrivacyPortalDialog;
import com.bytedance.bdtracker.PrivacyExitDialog;
import com.welrivo.music.bean.Music;
import com.welrivo.music.common.util.AppSettings;
import com.welrivo.music.host.AppStart;
import com.welrivo.music.player.MusicServiceClient;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstLaunchAsksForPrivacyConsentOnceAccepted() {
        MainActivity first = AppStart.launch().get();
        Dialog portal = ShadowDialog.getLatestDialog();
        assertTrue(portal instanceof PrivacyPortalDialog && portal.isShowing());
        // Only its buttons close it.
        portal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        portal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(portal.isShowing());

        portal.findViewById(R.id.confirm_btn).performClick();
        assertFalse(portal.isShowing());
        // Confirming stores the consent that the second launch reads.
        assertTrue(AppSettings.isPrivacyPortalShown());
        first.finish();

        AppStart.launch();
        // The latest dialog is still the one from the first launch, so the second launch showed no
        // new consent dialog.
        assertSame(portal, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningThenExitingFinishes() {
        MainActivity activity = AppStart.launch().get();
        // Declining the first dialog opens PrivacyExitDialog in its place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof PrivacyExitDialog && exit.isShowing());

        exit.findViewById(R.id.cancel_btn).performClick();
        // The exit dialog's cancel button finishes the activity and leaves consent unstored.
        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.isPrivacyPortalShown());
    }

    @Test
    public void switchingTabsKeepsEachFragment() {
        MainActivity activity = AppStart.launch().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab_home");

        activity.findViewById(R.id.tab_me).performClick();
        AppStart.settle();
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("tab_me");
        // Switching tabs hides and shows fragments; the earlier fragment stays in the manager
        // under its tag.
        assertTrue(home.isHidden() && me.isVisible());

        activity.findViewById(R.id.tab_home).performClick();
        AppStart.settle();
        // Going back to home finds the very same instances, so neither tab's fragment was rebuilt.
        assertSame(home, activity.getSupportFragmentManager().findFragmentByTag("tab_home"));
        assertSame(me, activity.getSupportFragmentManager().findFragmentByTag("tab_me"));
        assertTrue(me.isHidden() && home.isVisible());
        assertNotSame(home, me);
    }

    @Test
    public void leavingTheRingTabForANewTabStopsTheRingPage() {
        MainActivity activity = AppStart.launch().get();
        activity.findViewById(R.id.tab_ring).performClick();
        AppStart.settle();
        WebView page = activity.findViewById(R.id.web_view);

        activity.findViewById(R.id.tab_me).performClick();
        AppStart.settle();
        // Leaving the ring tab loads this JavaScript URL into its WebView as the last URL.
        assertEquals("javascript:KY.ine.stopPlay()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void enteringTheRingTabPausesTheListMusic() throws IOException {
        MainActivity activity = AppStart.launch().get();
        Music music = new Music();
        music.setUri(AppStart.wav(folder.getRoot(), "t1", 3000));
        // Plays a two-entry list built from one generated WAV, and idles so playback is under way
        // before the ring tab is clicked.
        MusicServiceClient.playList(0, Arrays.asList(music, music), "1");
        AppStart.idle(0);
        activity.findViewById(R.id.tab_ring).performClick();
        AppStart.settle();
        // Opening the ring tab pauses the list player.
        assertFalse(MusicServiceClient.isPlaying());
    }

    @Test
    public void onlyTwoBackPressesWithinTheIntervalExit() throws InterruptedException {
        MainActivity activity = AppStart.launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // The gap is 2000 ms on Robolectric's clock and 1600 ms of real time. The press after it
        // does not finish the activity, so it starts a new count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        Thread.sleep(1600);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());

        // A third press right after the second falls inside the interval and exits.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
