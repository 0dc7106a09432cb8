/*
 * A play/pause control for one moment in a list. bind stores the moment and its container, builds
 * a Music from it, and sets the icon from whether that music is current and playing. A play click
 * first reports the previously stored moment's play time. It then either toggles the current track
 * or restarts playback with the data source's whole list, and finally sends a play event. While
 * attached, the view receives EventBus status events, so its icon follows playback started
 * elsewhere. bind must run before onPlayClick or reportPlay, since both read moment.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.MetaChangedEvent;
import com.bytedance.bdtracker.PlayModeChangedEvent;
import com.bytedance.bdtracker.ReportPlayRequest;
import com.bytedance.bdtracker.StatusChangedEvent;
import com.funbox.lang.utils.NetUtils;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.Music;
import com.welrivo.music.bean.MusicSourceData;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.MusicPlayStats;
import com.welrivo.music.player.MusicProgressView;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.player.TabTitles;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListMusicStatusView extends RelativeLayout {

    /**
     * Set by bind and null until then.
     */
    protected MMoment moment;

    public interface MomentProvider {
        List<MMoment> getMoments();
    }

    private MusicProgressView progressView;
    private ImageView statusIcon;
    private View container;
    /**
     * Supplies the list that gives the play position (the index of moment) and the playlist.
     * Without it, onPlayClick only sends the play event.
     */
    private ListMusicStatusView.MomentProvider dataSource;
    private Music music ;
    private Context context;

    public ListMusicStatusView(Context context) {
        this(context, null);
    }

    public ListMusicStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListMusicStatusView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        initView(context);
        showPlayIcon();
    }

    public void onPlayClick() {
        // When NetUtils.getNetType() is NULL, only a toast is shown; nothing is reported or played.
        if(NetUtils.getNetType() == NetUtils.NetType.NULL){
            ToastUtil.showError("网络错误");
            return;
        }
        if (dataSource != null) {
          // indexOf returns -1 when moment is not in the provider's list, and that value is passed
          // on to playList.
          int position  = dataSource.getMoments().indexOf(moment);
            //上报音乐播放时长、id
            /*上报前一个Moment数据*/
            MMoment reportMoment = MusicSourceData.getPreMoment();
            // Reports the moment stored by an earlier click, and only while something is playing
            // and its id is positive. The position is integer-divided by 1000, so 83500 becomes
            // 83.
            if (MusicServiceClient.isPlaying() && reportMoment != null && reportMoment.getMomId() > 0L) {
                ReportPlayRequest report = new ReportPlayRequest(reportMoment.getMomId(), MusicServiceClient.getCurrentPosition() / 1000, 1,
                        reportMoment.getMusicName());
                MusicPlayStats.reportPlay(AppContext.findActivity(context), report);
            }
            // If this moment's music is the current track, play and pause are toggled. Otherwise
            // the player is released and the list starts at position, labelled with the moment's
            // list type.
            if(MusicServiceClient.getCurrentMusic() != null && MusicServiceClient.isCurrent(music)){
                MusicServiceClient.togglePlayPause();
            }else {
                MusicServiceClient.release();
                MusicServiceClient.playList(position, getMusicList(), String.valueOf(moment.getMomentListType()));
            }
            // Stores this moment for the next report once its music is current (it starts playing
            // only when prepared, after this click).
            if(MusicServiceClient.isCurrent(music)){
                MusicSourceData.restorePreMoment(moment);
            }
        }
        reportPlay();
    }

    public void bind(MMoment moment, View container) {
        this.moment = moment;
        this.container = container;
        // Music is rebuilt on every bind, so a reused view compares against the moment it now
        // shows.
        music = buildMusic();
        if (!MusicServiceClient.isCurrent(music)) {
            // When this music is not current, the view shows the play icon and hides the
            // container.
            resetStatus();
        } else {
            //判断音乐正在播放则显示播放状态，否则显示暂停状态
            setStatusUI(MusicServiceClient.isPlaying());
        }

    }

    private Music buildMusic(){
        Music musicS = new Music();
        musicS.setUri(moment.getMusicUrl());
        musicS.setFileName(moment.getMusicName());
        musicS.setArtist(moment.getArtist());
        musicS.setListId(moment.getMomentListType());
        return musicS;
    }
    /**
     * Sends music_play_event with the name, artist and list title. onPlayClick reaches it after
     * the network check whether or not a data source is set.
     */
    public void reportPlay() {
        HashMap<String, String> params = new HashMap<>();
        String musicName = moment.getMusicName();
        params.put("music_name", musicName);
        params.put("music_artist", moment.getArtist());
        params.put("music_list", TabTitles.getTitle(moment.getMomentListType()));
        StatsReporter.report("music_play_event", "", params);
    }

    private void resetStatus() {
        showPlayIcon();
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void showPlayIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_play);
    }

    public void showPauseIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_pause);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister on detach. EventBus throws on a second registration of the same
        // subscriber, so registration must stay in this attach/detach pair.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MetaChangedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusChangedEvent event) {
        // Status events concern the player, not this row, so updateStatus shows play or pause only
        // when this row's music is current, and the play icon otherwise.
        updateStatus(event.isPlaying());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayModeChangedEvent event) {
    }

    private Music getMusic() {
        return music;
    }

    /**
     * Protected so a subclass can supply its own layout. That layout must still contain
     * music_status_view and music_status_iv, which initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.layout_music_progress_status;
    }

    public void setDataSource(MomentProvider dataSource) {
        this.dataSource = dataSource;
    }

    private List<Music> getMusicList() {
        if (dataSource != null) {
            List<MMoment> tempList = dataSource.getMoments();
            // Stores the raw moments in MusicSourceData before converting them into the playlist.
            MusicSourceData.restore(tempList);
            return MusicSourceData.convertByMoment(dataSource.getMoments());
        }
        return null;
    }

    private void initView(Context context) {
        // Runs from the constructor, so an overriding getLayoutId is called before the subclass's
        // fields are initialised.
        RelativeLayout.inflate(context, getLayoutId(), this);
        progressView = findViewById(R.id.music_status_view);
        statusIcon = findViewById(R.id.music_status_iv);
        setProgress(0);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    private void setStatusUI(boolean isPlaying) {
        if (isPlaying) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }


    private void updateStatus(boolean isPlaying) {
        if (MusicServiceClient.isCurrent(getMusic())) {
            setStatusUI(isPlaying);
        } else {
            showPlayIcon();
        }
    }
}
