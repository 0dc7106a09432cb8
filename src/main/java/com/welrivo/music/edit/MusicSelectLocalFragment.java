/*
 * Lists audio files found on the device so that one can be chosen as music. createView builds the
 * recycler view, an error view and the adapter. initData calls lazyLoad, which on Android M and
 * later asks for storage permission when needed and otherwise calls loadLocalMusic. That method
 * scans local resources through LocalResourceLoader, picks the folder whose path is
 * "com.audio.all" and passes its entries to showResources, which filters and converts them for the
 * adapter. Pull-to-refresh and paging are switched off, so the only reload paths are the error
 * view's refresh click and the permission result.
 */
package com.welrivo.music.edit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseLazyFragment;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.BiContentErrorRefreshView;
import com.welrivo.music.common.ui.LoadMoreFooterView;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.proto.wup.MY.MusicBase;
import com.yancy.imageselector.resource.LocalResource;
import com.yancy.imageselector.resource.LocalResourceFolder;
import com.yancy.imageselector.resource.LocalResourceLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicSelectLocalFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private PtrClassicFrameLayout ptrLayout;
    private BaseRecyclerView recyclerView;

    private BiContentErrorRefreshView errorView;
    /**
     * Read from the "arg_lazy" argument in onCreate and returned by isLazyEnabled; it stays true
     * when no arguments are set.
     */
    private boolean lazyLoad = true;

    private MusicSelectAdapter adapter;


    private void setupAdapter() {
        adapter = new MusicSelectAdapter(getActivity());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        EventBus.getDefault().register(adapter);
    }


    private void setupErrorView() {
        errorView = new BiContentErrorRefreshView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorView.setPadding(0, DisplayUtils.dpToPx(30), 0, 0);
        errorView.setLayoutParams(lp);
    }


    /**
     * A failed scan, or one with no folders, only hides the loading indicator and leaves the list
     * as it was.
     */
    private void loadLocalMusic() {
        showLoading();
        final LocalResourceLoader loader = new LocalResourceLoader(getActivity(), 3);
        loader.load(new LocalResourceLoader.ResultListener() {
            @Override
            public void onResult(boolean success, List<LocalResourceFolder> folders) {
                hideLoading();
                if (success && folders != null && folders.size() > 0) {
                    boolean foundResource = false;
                    for (LocalResourceFolder folder : folders) {
                        // Only the folder with this exact path is used and all others are skipped.
                        // The loop stops at the first match; if nothing matches, the empty state
                        // is shown after the loop.
                        if (!"com.audio.all".equals(folder.getPath())) {
                            continue;
                        }
                        if (folder != null) {
                            ArrayList<LocalResource> list = folder.getResources();
                            if (list != null && list.size() != 0) {
                                showResources(folder.getResources());
                                // All entries arrive in one pass, so load-more is ended straight
                                // away.
                                adapter.loadMoreEnd();
                            } else {
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                        foundResource = true;
                        break;
                    }
                    if (!foundResource) {
                        showEmptyState();
                    }
                }
                // The listener is cleared once the result has been handled.
                loader.setListener(null);
            }
        });

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration dividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.parseColor("#19FFFFFF"))
                        .size(DisplayUtils.dpToPx(0.6f))
                        .margin(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15))
                        .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * If the adapter holds exactly one item, that item is removed before the error view is
     * installed. Clearing the refresh listener means a later click on this view no longer reruns
     * lazyLoad, unlike the listener set in initView.
     */
    private void showEmptyState() {
        if (adapter.getData() != null && adapter.getData().size() == 1) {
            adapter.remove(0);
        }
        errorView.showEmpty();
        errorView.setErrorText(getString(R.string.str_data_empty));
        errorView.setRefreshVisible(false);
        errorView.setOnClickRefreshListener(null);
        adapter.setEmptyView(errorView);
    }

    @Override
    protected void initData() {
        super.initData();
        lazyLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        // checkCanDoRefresh always returns false, so a pull never starts a refresh and
        // onRefreshBegin has nothing to do.
        ptrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

        });
        // Retries the permission check and the scan from the error view; showEmptyState later
        // removes this listener.
        errorView.setOnClickRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad();
            }
        });
    }

    @Override
    protected boolean isLazyEnabled() {
        return lazyLoad;
    }

    private void lazyLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission is requested only when both write and read are denied; if either is
            // granted, the scan runs directly. Before M, permissions are granted at install time,
            // so the scan always runs.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 5 is the one matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        5);
            } else {
                loadLocalMusic();
            }
        } else {
            loadLocalMusic();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            lazyLoad = arguments.getBoolean("arg_lazy");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the request
            // order. A denial shows a dialog and puts a permission-denied message in the list's
            // empty view.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDeniedDialog("");
                errorView.showEmpty();
                errorView.setErrorText(getString(R.string.str_storage_permission_denied));
                adapter.setEmptyView(errorView);
            } else {
                loadLocalMusic();
            }
        }
    }


    /**
     * Left empty because the whole local list is loaded in one pass.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * setupAdapter needs recyclerView, and initView needs errorView, so both are created here
     * first.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_music_select,null);
        ptrLayout = findView(R.id.ptr_fl);
        recyclerView = findView(R.id.rv_list);

        setupRecyclerView();
        setupErrorView();
        setupAdapter();

        return rootView;
    }

    /**
     * The activity passes true for its local tab.
     */
    public static MusicSelectLocalFragment newInstance(boolean lazyLoad) {
        MusicSelectLocalFragment f = new MusicSelectLocalFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_lazy", lazyLoad);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Keeps only entries with duration > 0 and a non-empty path containing "media/audio/ringtones".
     * The duration is ms / 1000 truncated, so 215999 gives 215. If nothing passes, the empty state
     * is shown.
     */
    private void showResources(ArrayList<LocalResource> resources) {
        ArrayList<MMoment> mMoments = new ArrayList<>();
        for (LocalResource res : resources) {
            if (res != null && res.duration > 0 && !TextUtils.isEmpty(res.path) && res.path.contains("media/audio/ringtones")) {
                MMoment mMoment = new MMoment();
                MusicBase musicBase = new MusicBase();
                musicBase.iDuration = (int) (res.duration / 1000);
                musicBase.sMusicUrl = res.path;
                // The display name is the file name taken from the path.
                musicBase.sName = UrlStringUtils.getFileName(musicBase.sMusicUrl);
                mMoment.setMusicBase(musicBase);
                // Every converted entry is tagged with list type 10002, whereas the remote lists
                // use EMomentListType values.
                mMoment.setMomentListType(10002);
                mMoments.add(mMoment);
            }
        }
        if (mMoments.size() > 0) {
            adapter.setNewData(mMoments);
        } else {
            showEmptyState();
        }
    }


    /**
     * The dialog always shows the same fixed message.
     */
    private void showPermissionDeniedDialog(String msg) {
        PermissionUtil.showPermissionDialog(getActivity(), "获取sd卡权限失败");
    }
}
