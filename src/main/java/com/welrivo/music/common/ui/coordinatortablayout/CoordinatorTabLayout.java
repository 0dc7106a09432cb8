/*
 * Coordinator layout that inflates a fixed structure of app bar, collapsing toolbar, header frame,
 * title-bar container and sliding tab strip, and hands these to callers. The attribute-based
 * constructors build the views only outside the layout editor; the one-argument constructor
 * inflates nothing and leaves those fields null. setHeader, setTitleBar, getTabLayout and
 * setViewPager therefore need one of the attribute-based constructors to have run. Offset changes
 * from the app bar are stored in verticalOffset and passed on to one optional listener.
 */
package com.welrivo.music.common.ui.coordinatortablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welrivo.music.AttrStyleable;
import com.welrivo.music.R;
import com.welrivo.music.common.ui.slidetab.SlidingTabLayout;

public class CoordinatorTabLayout extends CoordinatorLayout {
    private SlidingTabLayout tabLayout;
    private RelativeLayout titleBarLayout;
    private FrameLayout headerLayout;
    /**
     * Latest app bar offset: 0 when fully expanded, and negative as the bar collapses.
     */
    private int verticalOffset;
    private AppBarLayout appBarLayout;
    /**
     * Only one outside listener is kept; a second call replaces the first.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangeListener;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private int getVerticalOffset() {
        return verticalOffset;
    }

    public CoordinatorTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setHeader(View header) {
        // Removing the view first lets the same view be set again without addView failing because
        // it is already a child of this frame; other children stay in place.
        headerLayout.removeView(header);
        headerLayout.addView(header);
    }

    public void setOnOffsetChangeListener(AppBarLayout.OnOffsetChangedListener onOffsetChangeListener) {
        this.offsetChangeListener = onOffsetChangeListener;
    }

    public void setTitleBar(View title) {
        titleBarLayout.removeView(title);
        titleBarLayout.addView(title);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and attribute reading are skipped in the layout editor preview.
        if (!isInEditMode()) {
            initViews(context);
            applyAttributes(context, attrs);
        }
    }

    private void initViews(Context context) {
        // The inflated layout is attached to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_coordinatortablayout, this, true);
        initToolbar();
        CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarlayout);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slide_tab_layout);
        headerLayout = (FrameLayout) findViewById(R.id.header_fl);
        titleBarLayout = (RelativeLayout) findViewById(R.id.toolbar_content_fl);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layoout);
        // The offset is stored before it is forwarded, so verticalOffset is already current when
        // the outside listener runs.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                if (null != offsetChangeListener) {
                    offsetChangeListener.onOffsetChanged(appBarLayout, offset);
                }
            }
        });
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViews(context);
            applyAttributes(context, attrs);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled after its single read.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleable.CoordinatorTabLayout);
        TypedValue typedValue = new TypedValue();
        a.getColor(0, typedValue.data);
        a.recycle();
    }

    /**
     * Returns this so calls can be chained.
     */
    public CoordinatorTabLayout setViewPager(ViewPager viewPager) {
        tabLayout.setViewPager(viewPager);
        return this;
    }
}
