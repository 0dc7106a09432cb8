/*
 * Shows one server-side list of music moments, chosen by the list type in its arguments, with
 * pull-to-refresh and paging through load-more. createView builds the recycler view, the empty
 * view and the adapter. initData then reads the type, and for the favourite and user lists it
 * shows a login prompt instead of loading when nobody is logged in. loadPage requests one page
 * starting at the cursor nextPageId; its callback replaces or appends items and stores the
 * server's next id as the new cursor. Refresh, load-more and a LoginEvent all go back through
 * loadPage.
 */
package com.welrivo.music.edit;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bdtracker.RecyclerViewPtrHandler;
import com.bytedance.bdtracker.MomentListRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseLazyFragment;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.LoadMoreFooterView;
import com.welrivo.music.common.ui.LoginView;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.proto.wup.MY.EMomentListType;
import com.welrivo.music.proto.wup.MY.MomentListRsp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelectFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private PtrClassicFrameLayout ptrLayout;
    private BaseRecyclerView recyclerView;
    private LoginView emptyView;

    private MusicSelectAdapter adapter;

    /**
     * Paging cursor shared by every load path: 0 means the first page, and a negative value from
     * the server ends paging.
     */
    private long nextPageId = 0;
    /**
     * Stays -1 until initData reads the argument; showEmptyView and loadPage both branch on it.
     */
    private int classifyType = -1;
    private boolean requireLogin = false;



    /**
     * The adapter is itself registered on EventBus and is unregistered in onDestroy.
     * setOnLoadMoreListener connects the adapter's load-more footer to onLoadMoreRequested.
     */
    private void setupAdapter() {

        adapter = new MusicSelectAdapter(getActivity());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        EventBus.getDefault().register(adapter);
    }


    /**
     * Creates the empty view. It must run before initData and showEmptyView, which dereference
     * emptyView.
     */
    private void setupEmptyView() {
        emptyView = new LoginView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(lp);
    }

    /**
     * The button is hidden because this state needs no action. Text is set only for the user and
     * favourite lists, so other list types keep whatever text the view already holds.
     */
    private void showEmptyView() {
        emptyView.setBtnVisible(View.GONE);
        if (classifyType == EMomentListType._E_MOMLIST_USER) {
            emptyView.setErrorText("您还没有发布过任何作品");
        } else if (classifyType == EMomentListType._E_MOMLIST_FAVORITE) {
            emptyView.setErrorText("您还没有收藏任何歌曲");
        }
        adapter.setEmptyView(emptyView);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The divider is white at alpha 0x19, about 10% opacity, 0.6dp thick and inset 15dp on
        // each side.
        HorizontalDividerItemDecoration dividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.parseColor("#19FFFFFF"))
                        .size(DisplayUtils.dpToPx(0.6f))
                        .margin(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15))
                        .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one written in newInstance; a missing key yields 0.
        classifyType = getArguments().getInt("arg_classify_type");
        if (classifyType == EMomentListType._E_MOMLIST_FAVORITE || classifyType == EMomentListType._E_MOMLIST_USER) {
            requireLogin = true;
        }
        // Logged-out users of the login-only lists get a button that opens login. The list stays
        // empty until a LoginEvent reaches onLogin, which reloads the first page.
        if (requireLogin) {
            if (LoginClient.getInstance().isLoggedIn()) {
                loadPage(nextPageId);
            } else {
                emptyView.setBtnVisible(View.VISIBLE);
                emptyView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.openLogin(getActivity());
                    }
                });
                emptyView.setErrorText("您当前未登录，请登录之后重试");
                adapter.setEmptyView(emptyView);

            }
        } else {
            loadPage(nextPageId);
        }
    }

    @Override
    protected void initView() {
        // A pull resets the cursor to 0, so the response replaces the list instead of being
        // appended to it.
        ptrLayout.setPtrHandler(new RecyclerViewPtrHandler(recyclerView) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hideLoading();
                nextPageId = 0;
                loadPage(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        // This registration is needed for onLogin and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(nextPageId);
    }

    /**
     * Only the login-only lists reload, always from page 0, so the first page replaces the login
     * prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (requireLogin) {
            loadPage(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A missing or denied first result for request code 1 shows the storage permission
            // dialog.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showStoragePermissionDialog(getActivity());
            }
        }
    }

    /**
     * 分页加载列表，startId 为 0 时加载第一页
     *
     * @param startId 起始 id
     */
    private void loadPage(long startId) {
        // Only a first-page load shows the loading indicator; later pages rely on the load-more
        // footer.
        if (startId == 0) {
            showLoading();
        }
        MomentListRequest req;
        // User and favourite lists belong to an account, so the request also carries the logged-in
        // uid.
        if (classifyType == EMomentListType._E_MOMLIST_USER || classifyType == EMomentListType._E_MOMLIST_FAVORITE) {
            req = new MomentListRequest(classifyType, startId, LoginClient.getInstance().getUid());
        } else {
            req = new MomentListRequest(classifyType, startId);
        }
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                // The response can arrive after the fragment is detached; in that case isAdded
                // skips every view update.
                if (isAdded()) {
                    ptrLayout.refreshComplete();
                    hideLoading();
                    ResponseCode resCode = response.getResponseCode();
                    int resultCode = response.getResultCode(MomentListRequest.class);
                    MomentListRsp rspList = (MomentListRsp) response.getResponse(MomentListRequest.class);

                    // Success needs a SUCCESS transport code, a non-negative result code and a
                    // parsed body; anything else goes to the error branch.
                    if (resCode == ResponseCode.SUCCESS && resultCode >= 0 && rspList != null) {
                        ArrayList<MMoment> moments = MMoment.convertToMMoment(rspList.vMomentWraps, classifyType);
                        // On an empty first page, the empty view is installed and load-more is
                        // ended. On an empty later page, the footer is reset and load-more stays
                        // enabled.
                        if (moments == null || moments.size() == 0) {
                            if (startId == 0) {
                                showEmptyView();
                                adapter.setEmptyView(emptyView);
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            // For example, startId 0 replaces the list with setNewData, while
                            // startId 57 appends through addData.
                            if (startId == 0) {
                                adapter.setNewData(moments);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.addData(moments);
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                        }
                        // A negative next id shows the end footer. The id is stored as the cursor
                        // in every successful case, and the next load-more starts from it.
                        if (rspList.lNextId < 0) {
                            adapter.loadMoreEnd();
                        }
                        nextPageId = rspList.lNextId;
                    } else {
                        // A failed first page shows "no network" text for ERR_NET_NULL and the
                        // standard empty text otherwise, then ends load-more. A failed later page
                        // only marks the footer as failed.
                        if (startId == 0) {

                            if (resCode == ResponseCode.ERR_NET_NULL) {
                                emptyView.setErrorText("没有网络");
                                emptyView.setBtnVisible(View.GONE);
                            } else {
                                showEmptyView();
                            }
                            adapter.setEmptyView(emptyView);
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }
            }
        }, CachePolicy.ONLY_NET, req);
    }

    /**
     * Stores the list type under the key that initData reads back.
     */
    public static MusicSelectFragment newInstance(int classifyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_classify_type", classifyType);
        MusicSelectFragment f = new MusicSelectFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Order matters: the recycler view and the empty view must exist before setupAdapter binds the
     * adapter to the list.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_music_select,null);
        ptrLayout = findView(R.id.ptr_fl);
        recyclerView = findView(R.id.rv_list);

        setupRecyclerView();
        setupEmptyView();
        setupAdapter();

        return rootView;
    }
}
