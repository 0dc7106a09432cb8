/*
 * Drives the home tab, search, favourites, my works, download and report screens against
 * StubServer through AppStart helpers, and waits on conditions wherever the app answers
 * asynchronously. Shared helpers find the MomentListAdapter behind rv_list and wait for a row's
 * view holder before clicking inside it. Another helper reads the list footer's load-more status
 * by reflection. Toasts are read through AppStart.latestToast after idling long enough for them to
 * post.
 */
package com.welrivo.music.category;

import android.app.Dialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.LoadMoreView;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.host.AppStart;
import com.welrivo.music.main.MainHomeFragment;
import com.welrivo.music.me.CollectionActivity;
import com.welrivo.music.me.CreationActivity;
import com.welrivo.music.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;

import static com.welrivo.music.host.AppStart.SEED_UID;
import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.latestToast;
import static com.welrivo.music.host.AppStart.login;
import static com.welrivo.music.host.AppStart.start;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab and its rows against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public final AppStart.Screens screens = new AppStart.Screens();

    @Test
    public void homeTabShowsTheClassifiesAndItsListPagesToItsEnd() {
        FragmentActivity host = AppStart.show(new MainHomeFragment());
        ViewPager pager = host.findViewById(R.id.content_vp);
        // listOf is null until the list is inflated, so the wait checks for it before reading the
        // data.
        waitFor(() -> pager.getAdapter().getCount() > 0 && listOf(host) != null && listOf(host).getData().size() > 0);
        // The pager holds one page per classify, and six come back.
        assertEquals(6, pager.getAdapter().getCount());

        MomentListAdapter list = listOf(host);
        RecyclerView rv = host.findViewById(R.id.rv_list);
        // Each time the end of the list shows, the next page is asked for, until the last one.
        waitFor(() -> {
            rv.scrollToPosition(list.getItemCount() - 1);
            return footerStatus(list) == LoadMoreView.STATUS_END;
        });
        HashSet<Long> ids = new HashSet<>();
        for (MMoment m : list.getData()) {
            ids.add(m.getMomId());
        }
        // More than five rows, with as many distinct ids as rows, shows that later pages added new
        // moments without repeats.
        assertTrue(list.getData().size() > 5);
        assertEquals(list.getData().size(), ids.size());
    }

    @Test
    public void favourAndUnfavourChangeTheRowAndTheFavouritesList() {
        // Favouring needs a logged-in user, here the seeded one.
        login(SEED_UID, true);
        SearchActivity search = search("钢琴");
        MMoment piano = listOf(search).getData().get(0);
        assertEquals(0, piano.getFavor());
        clickInRow(search, 0, R.id.favor_tv);
        // The count changes only after the server answers, so the test waits on the same MMoment
        // object the row shows.
        waitFor(() -> piano.getFavor() == 1);

        CollectionActivity favourites = start(CollectionActivity.class);
        waitFor(() -> listOf(favourites) != null && listOf(favourites).getData().size() == 1);
        assertEquals(piano.getMomId(), listOf(favourites).getData().get(0).getMomId());

        // Long press in the favourites list unfavours after the confirm; the row goes, and the
        // search row follows the event.
        longClickInRow(favourites, 0);
        confirm();
        waitFor(() -> listOf(favourites).getData().isEmpty());
        // The search result's object was reset to 0 as well, although only the favourites screen
        // acted on it.
        assertEquals(0, piano.getFavor());
    }

    @Test
    public void removingOwnWorkDropsItFromMyWorks() {
        login(SEED_UID, true);
        CreationActivity works = start(CreationActivity.class);
        waitFor(() -> listOf(works) != null && listOf(works).getData().size() > 0);
        MMoment first = listOf(works).getData().get(0);
        longClickInRow(works, 0);
        confirm();
        // The row leaves the list once the removal is confirmed.
        waitFor(() -> !listOf(works).getData().contains(first));

        // A fresh screen loads again from the server, which shows the removal was not only local.
        CreationActivity again = start(CreationActivity.class);
        waitFor(() -> listOf(again) != null && listOf(again).getData().size() > 0);
        for (MMoment m : listOf(again).getData()) {
            assertFalse(m.getMomId() == first.getMomId());
        }
    }

    @Test
    public void searchListsMatchesShowsEmptyAndRefusesAnEmptyKeyword() {
        SearchActivity activity = search("海风");
        assertEquals("夏日海风", listOf(activity).getData().get(0).getMusicName());

        typeAndSearch(activity, "没有这首歌");
        // An unmatched keyword clears the list and shows the empty-data text in error_tv.
        waitFor(() -> listOf(activity).getData().isEmpty()
                && activity.getString(R.string.str_data_empty).equals(emptyText(activity)));

        typeAndSearch(activity, "   ");
        // idle gives the toast time to post before latestToast reads it.
        idle(600);
        assertEquals("搜索内容不能为空", latestToast());
    }

    @Test
    public void downloadWritesTheFileAndItsMediaStoreEntryAndSetsTheRingtone() {
        // AppStart.media records the MediaStore rows the app inserts.
        AppStart.MediaRows media = AppStart.media();
        SearchActivity activity = search("星空");
        MMoment star = listOf(activity).getData().get(0);
        File file = RingtoneFileUtils.getRingtoneFile(star.getMusicUrl(), star.getMusicName());

        clickInRow(activity, 0, R.id.download_tv);
        // The download writes the file at the path RingtoneFileUtils derives from the URL and the
        // name, and inserts one row whose DATA column holds that path.
        waitFor(() -> file.exists() && media.rows.size() == 1);
        assertEquals(file.getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        // A second tap on the same item gives the toast checked below.
        clickInRow(activity, 0, R.id.download_tv);
        idle(600);
        assertEquals("已下载", latestToast());

        clickInRow(activity, 0, R.id.ring_tones_tv);
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) != null);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI ends with the media row id, which the test expects to equal the number
        // of recorded rows, 1 here.
        assertTrue(ringtone.toString().endsWith("/audio/media/" + media.rows.size()));
    }

    @Test
    public void aReportNeedsAValidEmail() {
        SearchActivity activity = search("起床");
        clickInRow(activity, 0, R.id.report_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_et)).setText("not-an-email");
        // An invalid address keeps the dialog open and shows an error toast.
        dialog.findViewById(R.id.confirm_tv).performClick();
        idle(600);
        assertEquals("请输入正确的邮箱地址", latestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.email_et)).setText("me@example.com");
        // A valid address sends the report, and the dialog closes once the success toast is up.
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> "举报成功".equals(latestToast()));
        assertFalse(dialog.isShowing());
    }

    /**
     * Starts SearchActivity, searches, and waits for at least one result, so callers can read row
     * 0.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity activity = start(SearchActivity.class);
        typeAndSearch(activity, keyword);
        waitFor(() -> listOf(activity).getData().size() > 0);
        return activity;
    }

    private static void typeAndSearch(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.keyword_et)).setText(keyword);
        activity.findViewById(R.id.search_tv).performClick();
    }

    private static String emptyText(FragmentActivity activity) {
        View error = activity.findViewById(R.id.error_tv);
        // Returns null unless error_tv exists and is shown, so a wait that compares its text stays
        // false while it is hidden.
        return error != null && error.isShown() ? ((android.widget.TextView) error).getText().toString() : null;
    }

    static MomentListAdapter listOf(FragmentActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Null until the RecyclerView is inflated; the callers' waits check for that.
        return rv != null ? (MomentListAdapter) rv.getAdapter() : null;
    }

    private static int footerStatus(MomentListAdapter adapter) {
        try {
            // BaseQuickAdapter keeps its footer in the private loadMoreView field, and reading it
            // gives the load-more status. A failed lookup becomes an AssertionError, so the test
            // fails instead of passing quietly.
            java.lang.reflect.Field f = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("loadMoreView");
            f.setAccessible(true);
            return ((LoadMoreView) f.get(adapter)).getLoadMoreStatus();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(FragmentActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Rows are bound only after layout, so the holder for a position can be null for a while;
        // the wait covers that before itemView is read.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickInRow(FragmentActivity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
    }

    private static void longClickInRow(FragmentActivity activity, int position) {
        // The long press opens the confirm dialog that confirm() then accepts.
        row(activity, position).findViewById(R.id.audio_area_rl).performLongClick();
    }

    private static void confirm() {
        // Presses OK on the most recent dialog, the one the long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_alert_dialog_ok_btn).performClick();
    }
}
