/*
 * Gives the adapter library's load-more footer one layout and the ids of its three child views,
 * which the library shows one at a time by load state.
 */
package com.welrivo.music.common.ui;

import com.chad.library.adapter.base.LoadMoreView;
import com.welrivo.music.R;

/**
 * The list footer: loading, failed (tap to retry) and no-more states.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_ll;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail_tv;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end_tv;
    }
}
