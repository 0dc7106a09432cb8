/*
 * Shows one type of moment list, chosen by an argument, as a pull-to-refresh list that pages
 * forward with a cursor. createView inflates the layout and builds the list, error view and
 * adapter; initView and initData rely on those fields and wire the refresh handler and error-view
 * click, then start the first load. Every load goes through loadMomentList, which picks the
 * request and cache policy from classifyType and turns the response into new, appended or empty
 * adapter content. The nextId field is the shared paging cursor: 0 means the first page, and each
 * successful response replaces it with the server's lNextId.
 */
package com.welrivo.music.category;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bdtracker.MomentListRequest;
import com.bytedance.bdtracker.RecyclerViewPtrHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseLazyFragment;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.BiContentErrorRefreshView;
import com.welrivo.music.common.ui.LoadMoreFooterView;
import com.welrivo.music.common.ui.ValueProvider;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.EMomentListType;
import com.welrivo.music.proto.wup.MY.MomentListRsp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class CategoryFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private PtrClassicFrameLayout ptrLayout;
    private BaseRecyclerView recyclerView;
    private BiContentErrorRefreshView errorView;
    private MomentListAdapter adapter;

    /**
     * Paging cursor sent with each request; 0 asks for the first page, and after a successful load
     * it holds the server's lNextId, negative when nothing is left.
     */
    private long nextId = 0;
    /**
     * Stays -1 until initData reads the value stored by newInstance.
     */
    private int classifyType = -1;

    /**
     * Registering this fragment as the load-more listener makes reaching the list's end call
     * onLoadMoreRequested, which continues from nextId.
     */
    private void initAdapter() {
        adapter = new MomentListAdapter(getActivity());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * Built once here and later handed to the adapter as its empty view whenever the first page is
     * empty or fails.
     */
    private void initErrorView() {
        errorView = new BiContentErrorRefreshView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorView.setPadding(0, DisplayUtils.dpToPx(30), 0, 0);
        errorView.setLayoutParams(params);
    }

    // Shows the empty hint that fits the user's own lists (4: published works, 5: favourites).
    private void showEmptyHint() {
        // showEmpty sets the base empty state; only the two personal list types replace its text,
        // and every other type keeps the default.
        errorView.showEmpty();
        if (classifyType == EMomentListType._E_MOMLIST_USER) {
            errorView.setError("您还没有发布过任何作品", 0);
        } else if (classifyType == EMomentListType._E_MOMLIST_FAVORITE) {
            errorView.setError("您还没有收藏任何歌曲", 0);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        classifyType = getArguments().getInt("arg_classify_type");
        // First page without refresh, so loadMomentList shows the full-screen loading state.
        loadMomentList(nextId, false);
    }

    @Override
    protected void initView() {
        // Replaced right away by the RecyclerView-aware handler below.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                hideLoading();
                nextId = 0;
                loadMomentList(nextId, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof ValueProvider) {
                    return ((ValueProvider) parentFragment).getValue() == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The base handler decides whether the list can be pulled down; if the parent is a
        // ValueProvider, refresh is also allowed only while its value is 0.
        ptrLayout.setPtrHandler(new RecyclerViewPtrHandler(recyclerView) {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                // A pull resets the cursor and passes refresh=true, so the pull header rather than
                // the loading state shows progress.
                hideLoading();
                nextId = 0;
                loadMomentList(nextId, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canDoRefresh = super.checkCanDoRefresh(frame, content, header);
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof ValueProvider) {
                    canDoRefresh = ((ValueProvider) parentFragment).getValue() == 0 && canDoRefresh;
                }
                return canDoRefresh;
            }
        });

        // Tapping the error or empty view reloads the first page as a refresh.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextId = 0;
                loadMomentList(nextId, true);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Dividers are 0.6dp, translucent white, and inset 15dp on both sides.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#19FFFFFF"))
                .size(DisplayUtils.dpToPx(0.6f))
                .margin(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15));
        HorizontalDividerItemDecoration itemDecoration = builder.build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The adapter exists only after createView, hence the null check.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment that was destroyed before createView built the adapter.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Not a refresh, and nextId is above 0 after a successful first page, so no full-screen
        // loading appears.
        loadMomentList(nextId, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted; it is treated the
            // same as a denial.
            if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                PermissionUtil.showStoragePermissionDialog(getActivity());
            }
        }
    }

    public static CategoryFragment newInstance(int classifyType) {
        Bundle data = new Bundle();
        // initData reads this same key.
        data.putInt("arg_classify_type", classifyType);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * The nextId parameter shadows the field, so the callback checks which page was requested even
     * if the field changes before the response arrives.
     */
    private void loadMomentList(final long nextId, final boolean refresh) {
        // Only the first non-refresh load shows full-screen loading; pull refresh has its header
        // and load-more has its footer.
        if (nextId == 0 && !refresh) {
            showLoading();
        }
        CachePolicy policy = CachePolicy.ONLY_NET;
        final MomentListRequest request;
        // Personal lists send the logged-in uid and always use the network; other types read cache
        // then network for the first page and the network alone for later pages.
        switch (classifyType) {
            case EMomentListType._E_MOMLIST_USER:
            case EMomentListType._E_MOMLIST_FAVORITE:
                policy = CachePolicy.ONLY_NET;
                request = new MomentListRequest(classifyType, nextId, LoginClient.getInstance().getUid());
                break;
            default:
                request = new MomentListRequest(classifyType, nextId);
                policy = nextId == 0 ? CachePolicy.CACHE_NET : CachePolicy.ONLY_NET;
                break;
        }
        loadData(new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                // Drops responses that arrive after the fragment is detached, before any view is
                // touched.
                if (!isAdded()) return;
                ptrLayout.refreshComplete();
                hideLoading();
                ResponseCode code = response.getResponseCode();
                int errorCode = response.getResultCode(MomentListRequest.class);
                MomentListRsp responseObj = (MomentListRsp) response.getResponse(MomentListRequest.class);
                // A cached first page is shown, then loadMoreComplete followed by loadMoreFail
                // leaves the footer in the failed state; the cursor is not advanced from cache, so
                // paging waits for a network response.
                if (response.getDataFrom() == DataFrom.Cache && nextId == 0) {
                    if (responseObj != null) {
                        ArrayList<MMoment> moments = MMoment.convertToMMoment(responseObj.vMomentWraps, classifyType);
                        if (moments != null && moments.size() > 0) {
                            adapter.setNewData(moments);
                            adapter.loadMoreComplete();
                            adapter.loadMoreFail();
                        }
                    }
                } else if (code == ResponseCode.SUCCESS && errorCode >= 0 && responseObj != null) {

                    ArrayList<MMoment> moments = MMoment.convertToMMoment(responseObj.vMomentWraps, classifyType);
                    if (moments != null && moments.size() != 0) {
                        // The first page replaces the list; later pages append and turn load-more
                        // back on.
                        if (nextId == 0) {
                            adapter.setNewData(moments);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.addData(moments);
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    } else {
                        if (nextId == 0) {
                            // An empty first page changes the view only when the list holds
                            // nothing, so rows already shown, for example from cache, stay; the
                            // hint hides its refresh button and clears its refresh listener.
                            if (adapter.getData().size() <= 0) {
                                showEmptyHint();
                                errorView.setRefreshVisible(false);
                                errorView.setOnClickRefreshListener(null);
                                adapter.setEmptyView(errorView);
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    }
                    // For example, lNextId 20 makes the next load-more ask for 20, while -1 ends
                    // load-more; the value is stored in both cases.
                    if (responseObj.lNextId < 0) {
                        adapter.loadMoreEnd();
                    }
                    CategoryFragment.this.nextId = responseObj.lNextId;
                } else {
                    // A failed first page shows a network error for ERR_NET_NULL and the empty
                    // hint otherwise; a failed later page only marks the footer failed, and
                    // because nextId is unchanged a retry asks for the same page.
                    if (nextId == 0) {
                        if (code == ResponseCode.ERR_NET_NULL) {
                            errorView.showNetError();
                        } else {
                            showEmptyHint();
                        }
                        adapter.setEmptyView(errorView);
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }
        }, policy, request);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_hot, null);
        ptrLayout = (PtrClassicFrameLayout) findView(R.id.ptr_fl);
        recyclerView = (BaseRecyclerView) findView(R.id.rv_list);
        // The list needs its layout manager before initAdapter attaches the adapter, and the error
        // view must exist before any load can use it.
        initRecyclerView();
        initErrorView();
        initAdapter();
        return rootView;
    }
}
