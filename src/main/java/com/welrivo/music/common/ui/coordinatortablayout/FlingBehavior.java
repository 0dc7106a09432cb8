/*
 * App bar behaviour that, for scrolling targets, works out from the content's scroll position
 * whether a nested fling counts as consumed, then lets the default behaviour act on that result.
 */
package com.welrivo.music.common.ui.coordinatortablayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent,
                               AppBarLayout child,
                               View target,
                               float velocityX,
                               float velocityY,
                               boolean consumed) {
        // For example, velocityY -3000 with scroll offset 0 passes false to the default behaviour;
        // targets that are not a ScrollingView keep the consumed value they were given.
        if (target instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) target;
            // Not consumed only when flinging down on a list already at its top
            consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(parent, child, target, velocityX, velocityY, consumed);
    }
}
