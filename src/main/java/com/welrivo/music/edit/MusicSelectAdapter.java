/*
 * Lists music moments, each row with a name, a duration, a play-state icon and a select button,
 * and drives preview and selection through the shared MusicPlayer. Tapping a row either loads a
 * new track into the player or toggles the current one. Play and pause events from the player
 * reach two EventBus handlers, which redraw every row so the icons follow the player. Selecting
 * posts EBSelectMusic with a usable path, after a download for most list types, and then releases
 * the player.
 */
package com.welrivo.music.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.transfer.download.TransferListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.event.EBSelectMusic;
import com.welrivo.music.bean.event.EBSelectMusicPause;
import com.welrivo.music.bean.event.EBSelectMusicPlay;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.MusicDownloadHelper;
import com.welrivo.music.common.util.RingtoneFileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelectAdapter extends BaseQuickAdapter<MMoment, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    /**
     * Created by initDownloader on the first download and reused for every later one.
     */
    private MusicDownloadHelper downloader;

    public MusicSelectAdapter(Context context) {
        super(R.layout.layout_music_select_item);
        this.context = context;
        setOnItemChildClickListener(this);
    }

    private void releasePlayer() {
        MusicPlayer.getInstance().release();
    }


    private void initDownloader() {
        if (downloader == null) {
            downloader = new MusicDownloadHelper(context);
        }
    }

    /**
     * Runs on the main thread when this adapter is registered with EventBus; the full refresh lets
     * updateStatus turn the current row's icon back to play after the player stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSelectMusicPause event) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MMoment moment = getItem(position);
        switch (view.getId()) {
            case R.id.item_ll:
                if (moment == null) {
                    ToastUtil.showError("数据源错误！");
                    return;
                }
                // isCurrent matches by type and URL, so a reloaded copy of the playing row toggles it.
                if (!MusicPlayer.getInstance().isCurrent(moment)) {
                    // For a different track the old player is released, a new one is built for
                    // this moment and preparation starts; the row's icon changes only when
                    // onPrepared posts EBSelectMusicPlay.
                    MusicPlayer.getInstance().release();
                    MusicPlayer.getInstance().setMoment(moment);
                    MusicPlayer.getInstance().prepare();
                } else {
                    MusicPlayer.getInstance().togglePlay();
                }
                break;
            case R.id.select_tv:
                // 该类型直接使用音乐地址，其余类型先下载
                if (moment.getMomentListType() == 10002) {
                    // For this type the remote music URL itself becomes the selected path, with no
                    // download.
                    selectMusic(moment.getMusicUrl(), moment);
                } else {
                    // The download is asynchronous: selection happens only in onSuccess with the
                    // local file path, and a failure shows a toast and selects nothing.
                    downloadMusic(moment);
                }
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MMoment moment) {
        ((TextView) helper.getView(R.id.music_name_tv)).setText(RingtoneFileUtils.removePrefix(moment.getMusicName()));
        ((TextView) helper.getView(R.id.music_duration_tv)).setText("时长：" + moment.getMusicDuration() + "秒");
        ImageView statusIv = helper.getView(R.id.music_status_iv);
        TextView selectTv = helper.getView(R.id.select_tv);
        helper.getView(R.id.item_ll).setTag(R.id.item_ll, moment);
        // Both child views are registered for clicks, so row taps and select taps reach
        // onItemChildClick through the listener set in the constructor.
        helper.addOnClickListener(R.id.item_ll);
        helper.addOnClickListener(R.id.select_tv);
        updateStatus(moment, statusIv, selectTv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSelectMusicPlay event) {
        notifyDataSetChanged();
    }


    private void updateStatus(MMoment moment, ImageView statusIv, TextView selectTv) {
        // Only the current row shows the select button. Its icon is the pause image while playing
        // and the play image otherwise, so a stopped current track can still be selected.
        if (MusicPlayer.getInstance().isCurrent(moment)) {
            statusIv.setBackgroundResource(MusicPlayer.getInstance().isPlaying() ? R.drawable.mm_status_to_pause : R.drawable.mm_status_to_play);
            selectTv.setVisibility(View.VISIBLE);
        } else {
            statusIv.setBackgroundResource(R.drawable.mm_status_to_play);
            selectTv.setVisibility(View.GONE);
        }
    }

    private void downloadMusic(final MMoment moment) {
        initDownloader();
        downloader.download(moment, new TransferListener() {
            @Override
            public void onSuccess(String taskId, String filePath) {
                selectMusic(filePath, moment);
            }

            @Override
            public void onError(String taskId, String msg) {
                ToastUtil.showError("下载失败：" + msg);
            }

            @Override
            public void onStart(String taskId) {

            }

            @Override
            public void onProgress(String taskId, int progress) {

            }
        });

    }

    private void selectMusic(String url, MMoment moment) {
        // The event carries the moment together with the path, which is either the URL or the
        // downloaded file. The player is released afterwards so the preview ends once a track is
        // picked; the second release finds released already set and does nothing.
        EventBus.getDefault().post(new EBSelectMusic(moment, url));
        MusicPlayer.getInstance().release();
        releasePlayer();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
    }
}
