/*
 * Moves an item view during a touch gesture purely by translation: onDraw sets its translation to
 * dx and dy, and clearView puts both back to zero.
 */
package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

class TranslationTouchUi implements ItemTouchUIUtil {

    @Override
    public void clearView(View view) {
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dx, float dy, int actionState, boolean isCurrentlyActive) {
        view.setTranslationX(dx);
        view.setTranslationY(dy);
    }

    /**
     * Nothing is drawn over the list, and selection needs no setup, since the translation alone
     * moves the view.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dx, float dy, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void onSelected(View view) {
    }
}
