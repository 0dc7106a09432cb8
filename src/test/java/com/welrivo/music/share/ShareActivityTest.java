/*
 * Exercises the share sheets end to end. The sheets are opened from a throwaway activity, and each
 * is built from the intent that activity started, so they get their extras as the app's launch
 * helpers build them. Results are seen two ways: the share manager's listener collects each shared
 * entity, and an EventBus subscriber collects each response event. latestToast shows what the user
 * was told. Tests install packages so the matching share items are enabled. For platforms that
 * answer through an entry activity, the answer is played out by building that activity from the
 * intent it was started with.
 */
package com.welrivo.music.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.ShareManager;
import com.bytedance.bdtracker.ShareResultListener;
import com.duowan.openshare.view.ShareItemStyler;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.welrivo.music.R;
import com.welrivo.music.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.install;
import static com.welrivo.music.host.AppStart.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Application app;
    /**
     * One entity per finished share is added, in order, so the loop in the first test can read the
     * result for attempt i at index i.
     */
    private final List<ShareEntity> shared = new ArrayList<>();
    private final List<ShareRspEvent> events = new ArrayList<>();
    /**
     * Kept in a field so that tearDown removes the same listener instance that setUp added.
     */
    private final ShareResultListener resultListener = (entity, result) -> shared.add(entity);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShareManager.getInstance().addListener(resultListener);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        ShareManager.getInstance().removeListener(resultListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShareRsp(ShareRspEvent event) {
        events.add(event);
    }

    @Test
    public void eachPlatformSendsTheMomentLinkAndReportsTheResult() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // The four share items are tried in this order, each on a new sheet, because a sheet
        // finishes after one share.
        int[] items = {R.id.share_wx, R.id.share_moment, R.id.share_qq, R.id.share_qzone};
        for (int i = 0; i < items.length; i++) {
            ActivityController<ShareActivity> sheet = openMomentSheet();
            sheet.get().findViewById(items[i]).performClick();
            // Plays out the reply, if there is one, before the toast and event are read;
            // idle(1000) then lets the toast appear.
            answerFromWeixin();
            idle(1000);

            ShareEntity entity = shared.get(i);
            // The link carries the id 42 and the description comes from the name passed by
            // openMomentSheet; the title is fixed.
            assertEquals("http://wp.share.example/index.php?r=moyin/myshare&id=42", entity.getUrl());
            assertEquals("Biu魔音-定制你的手机铃声", entity.getTitle());
            assertEquals("闹钟铃声", entity.getDescription());
            assertEquals("分享成功", latestToast());
            assertEquals(ShareRspEvent.ResultCode.SUCCESS, events.get(i).resultCode);
            assertTrue(sheet.get().isFinishing());
            sheet.destroy();
        }
    }

    @Test
    public void failureAndCancelAreToldWithThePlatform() {
        ActivityController<ShareActivity> sheet = openMomentSheet();
        // onShareResult is called straight away, without any click. The toast can only take its
        // platform name from the entity passed; this one gives the first message, the next entity
        // the second.
        ShareEntity qzone = new ShareEntity.Builder().withCount(1).withType(1).build();
        sheet.get().onShareResult(qzone, new ShareResult(ShareResult.ResultCode.FAIL, "网络错误", qzone));
        idle(1000);
        assertEquals("分享到QQ空间失败：网络错误", latestToast());
        assertEquals(ShareRspEvent.ResultCode.FAIL, events.get(0).resultCode);

        ShareEntity moments = new ShareEntity.Builder().withCount(2).withMode(1).build();
        sheet.get().onShareResult(moments, new ShareResult(ShareResult.ResultCode.CANCEL, null, moments));
        idle(1000);
        assertEquals("已取消分享到朋友圈", latestToast());
        assertEquals(ShareRspEvent.ResultCode.CANCEL, events.get(1).resultCode);
        sheet.destroy();
    }

    @Test
    public void missingAppRefusesAndCancelOrOutsideClosesWithoutSharing() {
        install("com.tencent.mobileqq");
        ActivityController<ShareActivity> sheet = openMomentSheet();
        Activity activity = sheet.get();
        // Only the QQ package is installed, so the WeChat icon starts out disabled and the QQ icon
        // enabled.
        assertFalse(activity.findViewById(R.id.weixin_friend_iv).isEnabled());
        assertTrue(activity.findViewById(R.id.qq_friend_iv).isEnabled());

        activity.findViewById(R.id.share_wx).performClick();
        idle(1000);
        assertEquals("微信未安装", latestToast());
        // Tapping the missing app only shows a toast: no activity is started, and the sheet stays
        // open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancle_tv).performClick();
        assertTrue(activity.isFinishing());
        sheet.destroy();

        ActivityController<ShareActivity> again = openMomentSheet();
        // A second sheet checks the other way to close: tapping outside the items finishes it, as
        // the cancel text did on the first.
        again.get().findViewById(R.id.space_v).performClick();
        assertTrue(again.get().isFinishing());
        again.destroy();
        idle(1000);
        // Neither closing path may produce a share result or a response event, even after the
        // looper runs.
        assertTrue(shared.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void madeVideoIsSharedAsItsFile() throws Exception {
        install("com.tencent.mm");
        File video = new File(app.getCacheDir(), "made.mp4");
        // An empty file is enough, because only the file reference is compared, not its contents.
        new FileOutputStream(video).close();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The video sheet is started through its own start helper and then built from the intent
        // that the host captured.
        VideoShareActivity.start(host, video.getPath());
        ActivityController<VideoShareActivity> sheet =
                Robolectric.buildActivity(VideoShareActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        sheet.get().findViewById(R.id.share_wx).performClick();
        answerFromWeixin();
        idle(1000);
        // The shared entity must carry the same file that was passed in.
        assertEquals(video, shared.get(0).getFile());
        assertEquals("分享成功", latestToast());
        assertTrue(sheet.get().isFinishing());
        sheet.destroy();
    }

    @Test
    public void anOpaqueTextColourIsApplied() {
        TextView text = new TextView(app);
        // Only the sixth argument is non-zero; with a full alpha byte, it must end up unchanged as
        // the text's current colour.
        ShareItemStyler.applyStyle(new ImageView(app), text, 0, 0, 0, 0xFF336699, 0);
        assertEquals(0xFF336699, text.getCurrentTextColor());
    }

    private ActivityController<ShareActivity> openMomentSheet() {
        // A set-up activity is needed to start the sheet; the id 42 and the name become the link
        // and description checked above.
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.launchMusicShare(row, 42, "闹钟铃声");
        Intent intent = shadowOf(row).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    /** WeChat answers through the app's WXEntryActivity; QQ answers its listener directly. */
    private void answerFromWeixin() {
        Intent answer = shadowOf(app).getNextStartedActivity();
        // A QQ share starts no answering activity, so there is nothing to play out. Any activity
        // that was started must be the WeChat entry screen, which is created and destroyed to
        // deliver its result.
        if (answer != null) {
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup().destroy();
        }
    }
}
