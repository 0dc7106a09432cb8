/*
 * Lets the user type a keyword and shows the matching music moments in a pull-to-refresh list.
 * onCreate looks up the views and then runs initRecycler, initErrorView, initList and
 * bindListeners in that order, because bindListeners needs errorView and every view to exist. The
 * search button, the Enter or Search key, pull-to-refresh and a tap on the error view all end in
 * search(). search() keeps the last valid keyword in a field, so refresh and retry repeat that
 * query. A response either fills MomentListAdapter or installs errorView as the adapter's empty
 * view with a message.
 */
package com.welrivo.music.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.common.util.android.KeyboardUtil;
import com.bytedance.bdtracker.RecyclerViewPtrHandler;
import com.bytedance.bdtracker.SearchMusicTask;
import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.category.MomentListAdapter;
import com.welrivo.music.common.ui.BiContentErrorRefreshView;
import com.welrivo.music.common.ui.MusicStatusView;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.common.util.StatusBarUtil;
import com.welrivo.music.proto.wup.MY.SearchMusicRsp;
import com.video.yplayer.YVideoManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText keywordEditText;//关键词输入框
    private TextView searchButton;//搜索按钮
    private ImageView clearButton;//清除关键词按钮
    private PtrClassicFrameLayout refreshLayout;
    private BaseRecyclerView resultList;//结果列表
    private ImageView backButton;
    /**
     * Created in initList. It also receives this activity's onActivityResult calls and is released
     * in onDestroy.
     */
    private MomentListAdapter resultAdapter;
    /**
     * Built in code rather than taken from the layout, and shown only by becoming the adapter's
     * empty view.
     */
    private BiContentErrorRefreshView errorView;

    /**
     * Needs resultList from onCreate, and the list should already have its layout manager from
     * initRecycler.
     */
    private void initList() {
        resultAdapter = new MomentListAdapter(this);
        resultAdapter.setRecyclerView(resultList);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * The view is sized to fill the list area, with content centred horizontally and pushed 30 dp
     * down from the top.
     */
    private void initErrorView() {
        errorView = new BiContentErrorRefreshView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorView.setPadding(0, DisplayUtils.dpToPx(30), 0, 0);
        errorView.setLayoutParams(params);
    }

    /**
     * Relies on initErrorView having run first: errorView gets a click listener here and would
     * still be null otherwise.
     */
    private void bindListeners() {
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        keywordEditText.setOnClickListener(this);
        keywordEditText.addTextChangedListener(textWatcher);
        keywordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one key press start a single search, not one on
                // key-down and another on key-up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        search(keywordEditText.getText().toString().trim(), 1);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });

        refreshLayout.setPtrHandler(new RecyclerViewPtrHandler(resultList) {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh repeats the stored keyword. Before any successful search that keyword is
                // null, so search() shows the empty-input toast and ends the refresh.
                hideLoading();
                search(keyword, 1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error view retries the last keyword, not whatever is currently
                // typed in the box.
                search(keyword, 1);
            }
        });
    }

    /**
     * Only afterTextChanged acts. It ties the clear button to the trimmed text and brings back the
     * hint and cursor that a search response hides.
     */
    protected TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before the check, so input of only spaces, such as "   ", still
            // hides the clear button.
            if (TextUtils.isEmpty(s.toString().trim())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }

            keywordEditText.setHint("输入关键词搜索音乐");
            keywordEditText.setCursorVisible(true);
        }
    };

    /**
     * Sets up a vertical list with thin dividers inset 15 dp from each side, 0.6 dp thick.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#19FFFFFF"))
                .size(DisplayUtils.dpToPx(0.6F))
                .margin(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15))
                .build();

        resultList.addItemDecoration(decoration);
    }

    private void initExtra() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the adapter after the default handling, so results from screens
        // opened by list rows reach it.
        resultAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.search_tv:
                search(keywordEditText.getText().toString().trim(), 1);
                break;
            // Tapping the input shows the cursor again after a search hid it. The clear button
            // appears only when there is text to clear.
            case R.id.keyword_et:
                keywordEditText.setCursorVisible(true);
                if (!TextUtils.isEmpty(keywordEditText.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                break;
            // Clearing resets the input, the results and the error view together, then opens the
            // keyboard 500 ms later on the main thread, after focus has been requested.
            case R.id.iv_delete_search_keyword_btn:
                keywordEditText.setText("");
                keywordEditText.setSelection(0);
                keywordEditText.requestFocus();
                // The adapter's own list is emptied in place, so notifyDataSetChanged is required
                // for the list to redraw.
                resultAdapter.getData().clear();
                resultAdapter.notifyDataSetChanged();
                errorView.setVisibility(View.GONE);
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showKeyboard(SearchActivity.this, keywordEditText);
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersion bar is destroyed before setContentView and obtained again after it, around
        // the new content view.
        StatusBarUtil.destroyImmersionBar(this);
        setContentView(R.layout.activity_search);
        StatusBarUtil.getImmersionBar(this);
        keywordEditText = findViewById(R.id.keyword_et);
        searchButton = findViewById(R.id.search_tv);
        clearButton = findViewById(R.id.iv_delete_search_keyword_btn);
        refreshLayout = findView(R.id.ptr_fl);
        resultList = findView(R.id.rv_list);
        backButton = findView(R.id.titlebar_back);

        initRecycler();
        initErrorView();
        initList();
        bindListeners();
        initExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultAdapter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses any playing video and hides the keyboard.
        YVideoManager.pauseVideo();
        KeyboardUtil.hideKeyboard(this, keywordEditText);
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The last keyword that passed the empty check. It is null until the first such search and is
     * read by refresh and retry.
     */
    private String keyword = null;

    /**
     * The page argument only decides whether the "searching" dialog appears: values of 1 or less
     * show it. The request always sends this.keyword, and the callback hides loading and completes
     * any refresh before reading the result.
     */
    public void search(final String keyword, int page) {
        //搜索
        if (TextUtils.isEmpty(keyword)) {
            keywordEditText.setText("");
            ToastUtil.showError("搜索内容不能为空");
            refreshLayout.refreshComplete();
            return;
        }
        if (page <= 1) {
            showLoading("搜索中...");
        }
        // The keyword is stored only after validation, so an empty query never replaces the last
        // good one.
        this.keyword = keyword;
        KeyboardUtil.hideKeyboard(SearchActivity.this, keywordEditText);
        showDefaultLoading();
        loadData(new WupCallback() {
                     @Override
                     public void onResponse(WupResponse response) {
                         hideLoading();
                         refreshLayout.refreshComplete();
                         DataFrom dataFrom = response.getDataFrom();
                         // The result code and body are both looked up by the task class, matching
                         // the SearchMusicTask passed to loadData below.
                         int code = response.getResultCode(SearchMusicTask.class);
                         SearchMusicRsp data = (SearchMusicRsp) response.getResponse(SearchMusicTask.class);

                         // A non-negative code with a null body changes nothing in the list or
                         // error view.
                         if (code >= 0) {
                             if (data != null) {
                                 ArrayList<MMoment> list = MMoment.convertToMMoment(data.vMomentWraps, 10001);
                                 // Covers both a null and an empty conversion. For example, a
                                 // response whose vMomentWraps is empty takes this path.
                                 if (list == null || list.size() == 0) {
                                     // The last search's rows go, or the empty view stays hidden
                                     // behind them.
                                     resultAdapter.setNewData(list);
                                     errorView.showEmpty();
                                     errorView.setErrorText(SearchActivity.this.getString(R.string.str_data_empty));
                                     errorView.setRefreshVisible(false);
                                     errorView.setOnClickRefreshListener(null);
                                     resultAdapter.setEmptyView(errorView);
                                     // Marks loading as finished so no further page is requested
                                     // for an empty result.
                                     resultAdapter.loadMoreEnd(false);
                                     // Kept visible so the user can clear the box and try another
                                     // keyword.
                                     clearButton.setVisibility(View.VISIBLE);
                                 } else {
                                     // Playback stops before the rows are replaced, so nothing
                                     // keeps playing for a row that is no longer listed.
                                     MusicStatusView.stopPlayback();
                                     resultAdapter.setNewData(list);
                                     resultAdapter.loadMoreComplete();
                                 }
                             }
                         } else {
                             // The error view is shown only for failures that came from the
                             // network; a failure from any other source leaves the list as it was.
                             // ERR_NET_NULL selects the network-interrupted text, and every other
                             // code shows the empty-result text.
                             if (dataFrom == DataFrom.Net) {
                                 String errorMsg = "搜索结果为空，请重新搜索";
                                 if (ResponseCode.ERR_NET_NULL == response.getResponseCode()) {
                                     errorMsg = "网络中断";
                                 }

                                 errorView.showEmpty();
                                 errorView.setErrorText(errorMsg);
                                 errorView.setRefreshVisible(false);
                                 errorView.setOnClickRefreshListener(null);
                                 resultAdapter.setEmptyView(errorView);
                                 resultAdapter.loadMoreEnd(false);
                             }
                         }
                         // The cursor is hidden after every response. Tapping the input or editing
                         // the text shows it again.
                         keywordEditText.setCursorVisible(false);
                     }
                 }, CachePolicy.ONLY_NET, new SearchMusicTask(this.keyword)
        );
    }

}
