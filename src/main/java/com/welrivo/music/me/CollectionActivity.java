package com.welrivo.music.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.category.CategoryFragment;
import com.welrivo.music.proto.wup.MY.EMomentListType;

/**
 * The user's favourites: a CategoryFragment of the favourites list type (5).
 */
public class CollectionActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showListScreen(this, getString(R.string.screens_my_collection), EMomentListType._E_MOMLIST_FAVORITE, savedInstanceState);
    }

    /**
     * Shared by the favourites and my-works screens: a title bar over one CategoryFragment.
     */
    static void showListScreen(final BaseActivity activity, String title, int listType, Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_me_fragment);
        ((TextView) activity.findViewById(R.id.title_tv)).setText(title);
        activity.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        if (savedInstanceState == null) {
            CategoryFragment fragment = CategoryFragment.newInstance(listType);
            // Not inside a ViewPager, so nobody else marks the lazy fragment visible.
            fragment.setUserVisibleHint(true);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, fragment)
                    .commit();
        }
    }
}
