/*
 * Inflates the home tab's title layout into itself and sends taps on its search entry to
 * SearchActivity; the view acts as its own click listener.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrivo.music.R;
import com.welrivo.music.search.SearchActivity;

/**
 * Title bar of the home tab: a search entry that opens SearchActivity.
 */
public class HomeTitleBar extends RelativeLayout implements View.OnClickListener {

    public HomeTitleBar(Activity activity) {
        super(activity);
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById call below can find the search entry.
        inflate(activity, R.layout.view_home_title_bar, this);
        // Fills the parent in both directions, using RelativeLayout parameters.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.search_entry_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search entry has this listener, so no view id check is needed.
        SearchActivity.start(getContext());
    }
}
