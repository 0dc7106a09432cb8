package com.bytedance.bdtracker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh over a RecyclerView: a pull may start only while the list is at its top.
 */
public abstract class RecyclerViewPtrHandler implements PtrHandler {

    private final RecyclerView recyclerView;

    public RecyclerViewPtrHandler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !recyclerView.canScrollVertically(-1);
    }
}
