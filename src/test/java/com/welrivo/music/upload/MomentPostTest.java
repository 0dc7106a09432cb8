/*
 * Drives the moment posting screen against the app's server, through the AppStart helpers for
 * login, screen start, looper idling and waiting. Each test writes a zero-filled WAV clip of a
 * given size and opens the post screen for it through the same launch helper the app uses. It
 * waits for the category grid to load, then fills in the name and the category. Posting is checked
 * in order: login first, then a bound phone, then a category and a name. Success or cancellation
 * is checked through the toast, and by asking the server for the moments listed under the chosen
 * category.
 */
package com.welrivo.music.upload;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.bytedance.bdtracker.MomentListRequest;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupClient;
import com.sydero.transfer.download.FileLoader;
import com.sydero.transfer.download.TransferListener;
import com.welrivo.music.R;
import com.welrivo.music.host.AppStart;
import com.welrivo.music.login.LoginActivity;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.PhoneVerificationActivity;
import com.welrivo.music.proto.wup.MY.MomentClassify;
import com.welrivo.music.proto.wup.MY.MomentListRsp;
import com.welrivo.music.proto.wup.MY.MomentWrap;
import com.welrivo.music.proto.wup.MY.UserProfile;
import com.welrivo.music.upload.ui.BiCommStatusLayout;
import com.welrivo.music.upload.ui.MomentPostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.welrivo.music.host.AppStart.SEED_UID;
import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.latestToast;
import static com.welrivo.music.host.AppStart.login;
import static com.welrivo.music.host.AppStart.start;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting a local clip as a moment.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final AppStart.Screens screens = new AppStart.Screens();

    @Test
    public void aPostFirstBindsThePhoneThenUploadsTheClipSendsTheMomentAndTheServerListsIt() throws IOException {
        // Logs in without a phone on the profile, so the first tap on post must send the user to
        // phone verification instead of posting.
        login(SEED_UID, true);
        MomentPostActivity activity = open(clip(2000));
        int classify = fill(activity, "我的门铃", true);
        activity.findViewById(R.id.btn_post).performClick();
        assertEquals(PhoneVerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Writes the phone number straight into the cached profile, the same state the
        // verification screen would leave, so the second tap on post can go ahead.
        bindPhone();
        activity.findViewById(R.id.btn_post).performClick();
        // The upload and the request run off the main thread; the screen finishes only once both
        // have succeeded. idle(600) then lets the toast appear.
        waitFor(activity::isFinishing);
        idle(600);
        assertEquals("发布成功，请到【我的作品】查看", latestToast());
        assertTrue(namesIn(classify).contains("我的门铃"));
    }

    @Test
    public void aPostWithoutLoginNameOrCategoryStopsWithItsPrompt() throws IOException {
        MomentPostActivity activity = open(clip(100));
        fill(activity, "无名", false);
        activity.findViewById(R.id.btn_post).performClick();
        // With no one logged in, the login screen is started before any field is checked.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login(SEED_UID, true);
        bindPhone();
        activity.findViewById(R.id.btn_post).performClick();
        idle(600);
        // Logged in, with a phone and a name but no category, the prompt is the category one.
        assertEquals(activity.getString(R.string.str_moment_post_choose_category), latestToast());

        ((EditText) activity.findViewById(R.id.et_input)).setText("");
        // With the name cleared and a category chosen, the prompt switches to the name one, and
        // the screen stays open.
        select(activity, 0);
        activity.findViewById(R.id.btn_post).performClick();
        idle(600);
        assertEquals(activity.getString(R.string.str_moment_post_input_name), latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelStopsTheUpload() throws IOException {
        login(SEED_UID, true);
        bindPhone();
        // A clip of 4,000,000 bytes keeps the upload running long enough for back and cancel to
        // happen while it is still going.
        MomentPostActivity activity = open(clip(4_000_000));
        int classify = fill(activity, "取消的铃声", true);
        activity.findViewById(R.id.btn_post).performClick();
        activity.onBackPressed();
        // Back opens a confirm dialog; the button clicked here is the one that stops the upload,
        // which the toast then confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_alert_dialog_cannel_btn).performClick();
        idle(600);
        assertEquals(activity.getString(R.string.str_had_cancel), latestToast());
        // Ten rounds of 600 give any upload left over time to finish; the screen must still be
        // open and the server must not list the name.
        for (int i = 0; i < 10; i++) {
            idle(600);
        }
        assertFalse(activity.isFinishing());
        assertFalse(namesIn(classify).contains("取消的铃声"));
    }

    @Test
    public void anHttpsUploadAddressIsTried() throws IOException {
        List<String> calls = new ArrayList<>();
        // Nothing listens at port 1, so the upload has to fail, but only after it has started.
        FileLoader.instance.uploadFile(clip(100).getPath(), "https://127.0.0.1:1/upload", null, true, new TransferListener() {
            public void onStart(String url) { calls.add("start"); }
            public void onProgress(String url, int progress) { }
            public void onError(String url, String message) { calls.add(message); }
            public void onSuccess(String url, String path) { calls.add("success"); }
        });
        // Waits for exactly two callbacks: the start, then the error from the failed attempt.
        waitFor(() -> calls.size() == 2);
        assertEquals("start", calls.get(0));
        // The error must not be this particular text, so the https address went as far as an
        // attempt rather than being refused at the start.
        assertNotEquals("路径有误！", calls.get(1));
    }

    @Test
    public void thePostScreenWithoutAFileCloses() {
        // Started with no file path in the intent, the screen finishes during creation and shows
        // the parameter error toast.
        MomentPostActivity activity = start(MomentPostActivity.class);
        assertTrue(activity.isFinishing());
        idle(600);
        assertEquals(activity.getString(R.string.str_param_error), latestToast());
    }

    @Test
    public void theStatusOverlayWithAStillIconTakesNoAnimationAndHides() throws IOException {
        MomentPostActivity activity = open(clip(100));
        BiCommStatusLayout status = activity.findViewById(R.id.status_layout);
        status.setStatusIcon(R.drawable.mm_loading_ic);
        status.setIsAnimIcon(false);
        status.hide();
        assertEquals(View.GONE, status.getVisibility());
    }

    /** The number as PhoneVerificationActivity leaves it on the signed-in profile. */
    private static void bindPhone() {
        UserProfile profile = LoginCache.getCurrentUserProfile();
        profile.tBase.sPhone = "13800138000";
        LoginCache.saveUserProfile(profile);
    }

    private File clip(int bytes) throws IOException {
        // TemporaryFolder.newFile fails if the file already exists, so a single test can't make
        // two clips of the same size.
        return Files.write(folder.newFile("clip" + bytes + ".wav").toPath(), new byte[bytes]).toFile();
    }

    private static MomentPostActivity open(File clip) {
        FragmentActivity from = start(FragmentActivity.class);
        // The launch helper gets the clip's absolute path and the value 3. The intent it starts is
        // what the post screen is built from.
        MomentPostActivity.launch(from, clip.getAbsolutePath(), 3);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MomentPostActivity activity = start(MomentPostActivity.class, intent);
        GridView grid = activity.findViewById(R.id.moment_type_gv);
        // Tests select categories by position, so the grid's adapter must have loaded at least one
        // item first.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        return activity;
    }

    /** Types the name and, when asked, picks the first category; returns that category. */
    private static int fill(MomentPostActivity activity, String name, boolean category) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(name);
        // Returns -1 when no category is picked, which namesIn is never asked to look up.
        return category ? select(activity, 0) : -1;
    }

    private static int select(MomentPostActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.moment_type_gv);
        // Clicks through the view the adapter builds for that position, the same path a tap takes,
        // and then returns the picked item's iClassify.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return ((MomentClassify) grid.getAdapter().getItem(position)).iClassify;
    }

    private static List<String> namesIn(int classify) {
        List<String> names = new ArrayList<>();
        boolean[] done = {false};
        // Page 0 of the category's moments is fetched with ONLY_NET, so the list reflects the
        // server, not a cache.
        WupClient.request(names, new MomentListRequest(classify, 0)).execute(CachePolicy.ONLY_NET, response -> {
            MomentListRsp rsp = (MomentListRsp) response.getResponse(MomentListRequest.class);
            for (MomentWrap wrap : rsp.vMomentWraps) {
                names.add(wrap.tMusic.sName);
            }
            done[0] = true;
        });
        // Blocks until the callback has filled the names; the list is only read after that.
        waitFor(() -> done[0]);
        return names;
    }
}
