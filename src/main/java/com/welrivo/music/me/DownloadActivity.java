/*
 * onCreate builds the list and a detached empty view, registers with the EventBus and asks the
 * LocalMusicLoader singleton to load. The result arrives as EBMusicLoadComplete on the main thread
 * in onMusicLoaded, which fills the adapter. Activity results are forwarded to the adapter, and
 * onDestroy unregisters and releases it.
 */
package com.welrivo.music.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.event.EBMusicLoadComplete;
import com.welrivo.music.category.MomentListAdapter;
import com.welrivo.music.common.ui.BiContentErrorRefreshView;
import com.welrivo.music.common.util.DisplayUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ringtones downloaded into the ringtone folder (list type 10002, from LocalMusicLoader); each
 * row plays, is deleted on long press and is set as the ringtone like any other row.
 */
public class DownloadActivity extends BaseActivity {

    private MomentListAdapter adapter;
    private BiContentErrorRefreshView emptyView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ((TextView) findView(R.id.title_tv)).setText(R.string.screens_my_download);
        findView(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseRecyclerView recyclerView = findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MomentListAdapter(this);
        adapter.setShowDownload(false);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // The empty view is built here but attached to the adapter only when a load returns no
        // rows.
        emptyView = new BiContentErrorRefreshView(this);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setPadding(0, DisplayUtils.dpToPx(30), 0, 0);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Registering before loadLocalMusic lets a result that is posted during that call still
        // reach onMusicLoaded.
        EventBus.getDefault().register(this);
        LocalMusicLoader.getInstance(this).loadLocalMusic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicLoaded(EBMusicLoadComplete event) {
        // The event's list is copied, and null becomes an empty list, so the adapter owns a list
        // that the sender cannot change.
        ArrayList<MMoment> moments = event.moments != null ? new ArrayList<>(event.moments) : new ArrayList<MMoment>();
        adapter.setNewData(moments);
        if (moments.isEmpty()) {
            emptyView.showEmpty();
            // The refresh button is hidden because an empty folder is a normal state, not an
            // error.
            emptyView.setErrorText("您还没有下载任何铃声");
            emptyView.setRefreshVisible(false);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the adapter, which handles screens it started from its rows.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the EventBus would keep a reference to the destroyed activity and
        // deliver later load events to it.
        EventBus.getDefault().unregister(this);
        adapter.release();
        super.onDestroy();
    }
}
