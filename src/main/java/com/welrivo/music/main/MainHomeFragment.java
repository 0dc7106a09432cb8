/*
 * Home screen fragment: a collapsing header and title bar above a tab strip, with one
 * CategoryFragment page per moment classify fetched from the server. createView inflates the
 * layout, attaches the title bar and header to the CoordinatorTabLayout and creates the pager
 * adapter. initView registers on EventBus and wires the app bar offset and page-change listeners.
 * initData loads classifies from the network and falls back to the cache; showClassifies then
 * fills the adapter and selects the first tab. TabPagerAdapter tracks the visible page fragment,
 * which receives forwarded permission results and some image-selector results. The latest app bar
 * offset is exposed through getValue.
 */
package com.welrivo.music.main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.HomeTitleBar;
import com.bytedance.bdtracker.MomentClassifyRequest;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseFragment;
import com.welrivo.music.bean.event.EBSaveRing;
import com.welrivo.music.category.CategoryFragment;
import com.welrivo.music.common.ui.MusicHeaderView;
import com.welrivo.music.common.ui.MusicStatusView;
import com.welrivo.music.common.ui.ValueProvider;
import com.welrivo.music.common.ui.coordinatortablayout.CoordinatorTabLayout;
import com.welrivo.music.proto.wup.MY.MomentClassify;
import com.welrivo.music.proto.wup.MY.MomentClassifyRsp;
import com.video.yplayer.YVideoManager;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends BaseFragment implements ValueProvider {

    private HomeTitleBar titleBar;
    private MusicHeaderView header;

    private CoordinatorTabLayout tabLayout;
    private ViewPager contentViewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Last AppBarLayout offset: 0 when fully expanded and negative as the bar collapses.
     */
    private int verticalOffset = 0;

    private void reportTabSelect(int index) {
        // getClassifyAt returns null for an empty list or an index past its end, and then no
        // statistic is sent.
        MomentClassify classify = pagerAdapter.getClassifyAt(index);
        if (classify != null) {
            StatsReporter.report("home_main_slide_tab_select", classify.sName);
        }
    }

    private void initTitleBar() {
        titleBar = new HomeTitleBar(getActivity());
        // Needs tabLayout, which createView looks up before calling this.
        tabLayout.setTitleBar(titleBar);
    }

    private void initHeader() {
        header = new MusicHeaderView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        tabLayout.setHeader(header);
    }

    private void initViewPager() {
        // The adapter is built once per fragment instance; later calls leave the existing adapter
        // and pager wiring unchanged.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            contentViewPager.setAdapter(pagerAdapter);
            tabLayout.getTabLayout().setTabSpaceEqual(false);
            tabLayout.setViewPager(contentViewPager);
        }
    }

    @Override
    public int getValue() {
        // Lets other views read how far the app bar has collapsed; the value is updated by the
        // listener set in initView.
        return verticalOffset;
    }

    @Override
    protected void initData() {
        // 先请求网络，失败时再读缓存
        loadClassifies(CachePolicy.ONLY_NET, new MainHandler.Callback<List<MomentClassify>>() {
            @Override
            public void onResult(List<MomentClassify> classifies) {
                // A null or empty list covers both a failed request and an empty reply. Only then
                // is the cache read, and if the cache is empty too the tabs stay empty.
                if (classifies != null && classifies.size() > 0) {
                    showClassifies(classifies);
                } else {
                    loadClassifies(CachePolicy.ONLY_CACHE, new MainHandler.Callback<List<MomentClassify>>() {
                        @Override
                        public void onResult(List<MomentClassify> classifies) {
                            if (classifies != null && classifies.size() > 0) {
                                showClassifies(classifies);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initView() {
        // EventBus registration needs at least one @Subscribe method in this class, which
        // onEventMainThread provides. onDestroy unregisters.
        EventBus.getDefault().register(this);
        tabLayout.setOnOffsetChangeListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // Stored for getValue before the header reacts to the same offset.
                MainHomeFragment.this.verticalOffset = verticalOffset;
                header.onOffsetChanged(layout, verticalOffset);
            }
        });

        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports every page change, including swipes, under the selected classify's name.
                reportTabSelect(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image-selector results are routed, using the open_tag extra to tell who started the
        // pick. Header tags go to the header, the list tag goes to the visible page, and any other
        // tag is dropped.
        if (requestCode == ImageSelector.REQUEST_CODE) {
            if (data == null)
                return;
            String openTag = data.getStringExtra("open_tag");
            if (TextUtils.isEmpty(openTag))
                return;
            switch (openTag) {
                case "header_transform_music":
                case "header_muxer_video_music":
                    if (header != null) {
                        header.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case "list_muxer_video_music":
                    // The visible page started this pick, so it gets the result. This is null
                    // until the pager has set a primary item.
                    Fragment currentFragment = pagerAdapter.getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Without unregistering, EventBus would keep a reference to this destroyed fragment.
        EventBus.getDefault().unregister(this);
        MusicStatusView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video through the static YVideoManager is paused while the fragment is in the background
        // and resumed in onResume.
        YVideoManager.pauseVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the visible page, which may have asked for the permission;
        // nothing happens if no page is primary yet.
        Fragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YVideoManager.resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_main, null);
        tabLayout = (CoordinatorTabLayout) findView(R.id.coordinator_tab_layout);
        contentViewPager = (ViewPager) findView(R.id.content_vp);


        // The title bar and header need tabLayout, and the adapter needs contentViewPager, so
        // these calls follow the lookups.
        initTitleBar();
        initHeader();

        initViewPager();
        return rootView;
    }

    private void showClassifies(List<MomentClassify> classifies) {
        // Replaces every tab, tells the tab strip to redraw after the adapter change, then selects
        // and reports the first tab.
        pagerAdapter.setClassifies(classifies);
        tabLayout.getTabLayout().notifyDataSetChanged();
        selectTab(0);
    }

    private void loadClassifies(CachePolicy cachePolicy, final MainHandler.Callback<List<MomentClassify>> callback) {
        MomentClassifyRequest req = new MomentClassifyRequest(0);
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse resp) {
                List<MomentClassify> classifies = null;
                // A result counts only when the transport succeeded, the request's result code is
                // non-negative and the reply holds at least one classify. Every other outcome
                // passes null.
                if (resp.getResponseCode() == ResponseCode.SUCCESS && resp.getResultCode(MomentClassifyRequest.class) >= 0) {
                    MomentClassifyRsp rsp = (MomentClassifyRsp) resp.getResponse(MomentClassifyRequest.class);
                    if (rsp.vClassify != null && rsp.vClassify.size() > 0) {
                        classifies = rsp.vClassify;
                    }
                }

                // Once the fragment is detached the callback is skipped, so neither showing the
                // tabs nor the cache fallback runs.
                if (isAdded() && callback != null)
                    callback.onResult(classifies);
            }
        }, cachePolicy, req);
    }

    public void onPageVisible() {

    }

    public void selectTab(int index) {
        // Also reached from showClassifies after an async load, so a detached fragment ignores the
        // call.
        if (!isAdded())
            return;
        // Out-of-range indexes are ignored: with 4 tabs, 0 to 3 are accepted, while 4 or -1 do
        // nothing.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            tabLayout.getTabLayout().setCurrentTab(index);
            reportTabSelect(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSaveRing event) {
    }

    /**
     * Pager adapter with one page per classify. FragmentStatePagerAdapter may drop page fragments
     * and ask again, so getItem builds a fresh CategoryFragment from the classify id on each call.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<MomentClassify> classifies;
        /**
         * The fragment the pager most recently made primary; null until the first setPrimaryItem.
         */
        private Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            classifies = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return classifies.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (Fragment) object;
        }

        @Override
        public Fragment getItem(int position) {
            MomentClassify entity = classifies.get(position);
            // Each page is created from its classify's iClassify value.
            return createFragment(entity.iClassify);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public MomentClassify getClassifyAt(int position) {
            return (classifies == null || classifies.size() == 0 || position >= classifies.size())
                    ? null : classifies.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each classify's sName.
            return classifies.get(position).sName;
        }

        Fragment createFragment(int classifyId) {
            return CategoryFragment.newInstance(classifyId);
        }

        public void setClassifies(List<MomentClassify> classifies) {
            if (this.classifies == null) {
                this.classifies = new ArrayList<>();
            } else {
                this.classifies.clear();
            }

            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list do not alter the pages. notifyDataSetChanged then lets the pager pick up the
            // new getCount.
            this.classifies.addAll(classifies);
            notifyDataSetChanged();
        }
    }
}
