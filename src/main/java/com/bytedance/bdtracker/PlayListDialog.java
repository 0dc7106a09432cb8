/*
 * Shows the current play list in a full-screen dialog whose content panel takes 60% of the screen
 * height, with rows drawn by PlayListAdapter. The constructor builds the views and the adapter and
 * registers with EventBus last; dismiss unregisters and releases the adapter. setMoments must run
 * before show, because show searches the stored list to scroll the playing track to the top.
 * Play-mode, metadata and status events arrive on the main thread; play-mode events refresh the
 * loop-mode controls, and the other two are forwarded to the adapter.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.divider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.widget.BaseRecyclerView;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.Music;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.DisplayUtils;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.player.PlayModeManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListDialog extends Dialog implements View.OnClickListener {

    private ImageView loopModeIcon;
    private TextView loopModeText;
    private ImageView closeButton;
    private BaseRecyclerView recyclerView;
    private RelativeLayout contentLayout;
    private Activity activity;

    private PlayListAdapter adapter;
    private List<MMoment> moments;

    public PlayListDialog(@NonNull Context context) {
        this(context, R.style.PullPushDialogStyle);
    }

    public PlayListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_play_list);

        // The activity found here, not the raw context, backs the layout manager, the divider
        // builder and the adapter.
        activity = AppContext.findActivity(context);

        loopModeIcon = findViewById(R.id.loop_mode_iv);
        loopModeText = findViewById(R.id.loop_mode_tv);

        closeButton = findViewById(R.id.close_iv);
        recyclerView = findViewById(R.id.list_recyclerview);
        contentLayout = findViewById(R.id.content_rl);

        initRecyclerView();

        loopModeIcon.setOnClickListener(this);
        loopModeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Taps on the root layout itself, outside any child that consumes them, close the dialog
        // through onClick.
        findViewById(R.id.root_ll).setOnClickListener(this);

        adapter = new PlayListAdapter(activity, recyclerView);
        recyclerView.setAdapter(adapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // let the dialog window fill the screen
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content panel is 60% of screen height, truncated to an int: on a 1920 px screen it
        // is 1152 px. It spans the full width.
        params.height = (int) (DisplayUtils.getScreenHeight() * 0.60D);
        params.width = DisplayUtils.getScreenWidth();
        contentLayout.setLayoutParams(params);

        // Registering last means any event, including a sticky one delivered during register,
        // finds the views and adapter already built. dismiss undoes this, so a dismissed instance
        // receives no more events.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows are separated by a translucent white 0.6 dp line, inset 15 dp from both edges.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#19FFFFFF"))
                .size(DisplayUtils.dpToPx(0.6F))
                .margin(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15))
                .build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setMoments(List<MMoment> moments) {
        this.moments = moments;
        adapter.setNewData(moments);

        // The loop-mode controls are refreshed here and on each PlayModeChangedEvent; nothing else
        // updates them.
        updateLoopMode();
    }

    @Override
    public void show() {
        // Scrolls the playing item to the very top (offset 0) before the window appears. With no
        // match, findPositionOf gives 0, so the list starts at its head.
        int pos = findPositionOf(MusicServiceClient.getCurrentMusic());
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        llm.scrollToPositionWithOffset(pos, 0);
        llm.setStackFromEnd(false);
        super.show();
    }

    /**
     * find position of the music, 0 if it is not in the list
     */
    private int findPositionOf(Music music) {
        int firstVisiblePosition = 0;
        // Returns the first index whose music URL equals the music's URI: for URLs a, b, c and a
        // current URI of b it returns 1. Null items, empty URLs and a null music are skipped, so a
        // null music always yields 0.
        for (int i = 0, count = moments.size(); i < count; i++) {
            MMoment item = moments.get(i);
            if (item == null
                    || TextUtils.isEmpty(item.getMusicUrl())
                    || music == null) {
                continue;
            }

            if (item.getMusicUrl().equals(music.getUri())) {
                firstVisiblePosition = i;
                break;
            }
        }
        return firstVisiblePosition;
    }

    @Override
    public void dismiss() {
        // Unregisters before releasing the adapter and closing the window, so no later event is
        // forwarded to the released adapter.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.root_ll:
                dismiss();
                break;
            case R.id.loop_mode_tv:
            case R.id.loop_mode_iv:
                // Both loop-mode views cycle the play mode and then report the mode just entered.
                // The icon and label change only when updateLoopMode runs.
                PlayModeManager.INSTANCE.switchPlayMode();
                reportLoopMode(PlayModeManager.INSTANCE.getPlayModeIndex());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMetaChangedEvent(MetaChangedEvent event) {
        if (adapter != null) {
            adapter.onMetaChanged(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangedEvent(StatusChangedEvent event) {
        if (adapter != null) {
            adapter.onStatusChanged(event);
        }
    }


    private void updateLoopMode() {
        int modeIndex = PlayModeManager.INSTANCE.getPlayModeIndex();
        loopModeText.setText(PlayModeManager.INSTANCE.getModeName(modeIndex));
        // Indexes 0, 1 and 2 pick the order, single and random icon selectors. Any other index
        // still sets the label but leaves the icon as it was.
        switch (modeIndex) {
            case 0: {
                loopModeIcon.setBackgroundResource(R.drawable.mm_playlist_order_mode_selector);
                break;
            }
            case 1: {
                loopModeIcon.setBackgroundResource(R.drawable.mm_playlist_single_mode_selector);
                break;
            }
            case 2: {
                loopModeIcon.setBackgroundResource(R.drawable.mm_playlist_random_mode_selector);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayModeChangedEvent(PlayModeChangedEvent event) {
        updateLoopMode();
    }

    private void reportLoopMode(int modeIndex) {
        // Sends the mode's display name, not its index, under the key music_loop_mode.
        StatsReporter.report("music_loop_mode", PlayModeManager.INSTANCE.getModeName(modeIndex));
    }

}
