/*
 * Lets the user pick music from four tabbed sources and hands its path back to the caller as an
 * activity result. onCreate inflates the layout, registers listeners, builds the pager adapter and
 * then fills it with tab titles, in that order, because populateTabs dereferences the adapter.
 * Each tab title decides which fragment the pager creates. When an EBSelectMusic event arrives,
 * its path is stored and finish packs it into the result; the back button finishes the same way
 * with whatever path is stored.
 */
package com.welrivo.music.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.event.EBSelectMusic;
import com.welrivo.music.common.ui.slidetab.SlidingTabLayout;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.proto.wup.MY.EMomentListType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelectActivity extends BaseActivity implements View.OnClickListener {


    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    private ImageView backButton;

    private TabPagerAdapter pagerAdapter;

    private String selectedMusicPath;


    /**
     * Callers receive the chosen path under the "result_music_path" extra in onActivityResult for
     * this request code.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MusicSelectActivity.class), requestCode);
    }

    /**
     * The titles double as keys: createFragmentForTitle switches on the same four strings, so
     * renaming a tab here means changing its case label too. TabInfo does not keep its second
     * argument.
     */
    private List<TabInfo> createTabs() {
        List<TabInfo> list = new ArrayList<>();

        list.add(new TabInfo("热门搜索", 1));
        list.add(new TabInfo("我的收藏", 1));
        list.add(new TabInfo("我的作品", 1));
        list.add(new TabInfo("本地音乐", 1));

        return list;
    }

    /**
     * Once the adapter's list has been replaced, the tab strip rebuilds and reads the new titles
     * through getPageTitle.
     */
    private void populateTabs() {
        List<TabInfo> tabs = createTabs();
        pagerAdapter.setTabs(tabs);
        tabLayout.notifyDataSetChanged();
    }

    private void bindListeners() {
        EventBus.getDefault().register(this);
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The null guard keeps a single adapter bound to the pager and the tab strip, even if this
     * runs again.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Every exit goes through here, so the result is always set with code 1. The extra holds the
     * last selected path, or null when the user leaves without choosing, so callers must handle
     * null.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("result_music_path", selectedMusicPath);
        setResult(1, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_select_music);
        StatusBarUtil.getImmersionBar(this);
        tabLayout = findView(R.id.slide_tab_layout);
        viewPager = findView(R.id.content_vp);
        backButton = findView(R.id.titlebar_back);

        bindListeners();
        setupPager();
        populateTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MusicPlayer singleton when the picker is destroyed, then drops the EventBus
        // registration made in bindListeners.
        MusicPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is delivered on the main thread, so finish can run directly with the event's local
     * path as the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSelectMusic event) {
        selectedMusicPath = event.localMusicPath;
        finish();
    }

    private static class TabInfo {
        public final String title;

        public TabInfo(String title, int categoryID) {
            this.title = title;
        }
    }

    /**
     * FragmentStatePagerAdapter creates pages through getItem on demand and may discard off-screen
     * fragments, keeping only their saved state, so a page can be built more than once.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<TabInfo> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tabInfo = tabs.get(position);
            return createFragmentForTitle(tabInfo.title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        /**
         * Replaces the contents rather than the list reference, then notifies the pager so that
         * getCount and the page titles are read again.
         */
        public void setTabs(List<TabInfo> tabInfoList) {
            if (tabs == null) {
                tabs = new ArrayList<>();
            } else {
                tabs.clear();
            }
            tabs.addAll(tabInfoList);
            notifyDataSetChanged();
        }

        /**
         * The three remote tabs differ only in the EMomentListType given to MusicSelectFragment.
         * The local tab uses MusicSelectLocalFragment with lazy loading on.
         */
        Fragment  createFragmentForTitle(String title) {
            Fragment f = null;
            switch (title) {
                case "热门搜索":
                    f = MusicSelectFragment.newInstance(EMomentListType._E_MOM_LIST_HOME);
                    break;
                case "我的收藏":
                    f = MusicSelectFragment.newInstance(EMomentListType._E_MOMLIST_FAVORITE);
                    break;
                case "我的作品":
                    f = MusicSelectFragment.newInstance(EMomentListType._E_MOMLIST_USER);
                    break;
                case "本地音乐":
                    f = MusicSelectLocalFragment.newInstance(true);
                    break;
            }
            return f;
        }
    }
}
