/*
 * Opens the user's works list by passing this activity, its title and the user list type to
 * CollectionActivity.showListScreen, which builds the whole screen.
 */
package com.welrivo.music.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.proto.wup.MY.EMomentListType;

/**
 * The user's own works: a CategoryFragment of the user's list type (4).
 */
public class CreationActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is passed on so that the fragment is added only on first creation and
        // not again after recreation.
        CollectionActivity.showListScreen(this, getString(R.string.screens_my_creation), EMomentListType._E_MOMLIST_USER, savedInstanceState);
    }
}
