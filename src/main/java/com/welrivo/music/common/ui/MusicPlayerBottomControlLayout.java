/*
 * Keeps a bottom control bar in step with the app's music service. The constructor inflates the
 * layout, then registers the view on EventBus and as a service progress listener. Incoming events
 * then update the track name, the play/pause icon, the progress and the bar's own visibility. Taps
 * on the status area, next, download and list buttons reach onClick, which usually checks the
 * network, logs a statistics event and calls MusicServiceClient or opens a dialog. The owner must
 * call release() so the view leaves both listener lists, and must forward permission results to
 * handlePermissionResult.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.PlayListDialog;
import com.bytedance.bdtracker.MetaChangedEvent;
import com.bytedance.bdtracker.PlayModeChangedEvent;
import com.bytedance.bdtracker.StatusChangedEvent;
import com.bytedance.bdtracker.MusicProgressListener;
import com.funbox.lang.utils.NetUtils;
import com.welrivo.music.R;
import com.welrivo.music.bean.Music;
import com.welrivo.music.bean.MusicSourceData;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.player.MusicPlayerService;
import com.welrivo.music.player.MusicProgressView;
import com.welrivo.music.player.MusicServiceClient;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerBottomControlLayout extends LinearLayout implements View.OnClickListener, MusicProgressListener {
    private TextView nameText;
    private ImageView nextView;
    private ImageView downloadView;
    private MusicProgressView progressView;
    private ImageView listView;
    private ImageView statusIcon;
    private RelativeLayout statusLayout;
    /**
     * When true, updateVisibility leaves a hidden bar hidden instead of showing it again; it
     * changes only through setRingTabShow.
     */
    private boolean ringTabShown = false;
    /**
     * Holds the latest download dialog opened by onClick, so release() can dismiss it if it is
     * still showing.
     */
    private MusicDownloadDialog dialog;
    /**
     * The context given to the constructor; it is used to find the hosting Activity for dialogs
     * and permission checks.
     */
    private Context context;

    public MusicPlayerBottomControlLayout(Context context) {
        this(context, null);
    }

    public MusicPlayerBottomControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here. Views must be inflated before bindListeners runs, because
     * it sets click listeners on them.
     */
    public MusicPlayerBottomControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        bindListeners();
    }

    /**
     * The caller's assignment decides T, so no cast is written; an id whose view does not match
     * the field's type fails with ClassCastException at that assignment.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void initView(Context context) {
        // Inflates into this view itself, so the layout's children become children of this
        // LinearLayout.
        LinearLayout.inflate(context, R.layout.mm_bottom_play_control_menu, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = findView(R.id.music_name_tv);
        progressView = findView(R.id.music_status_view);
        nextView = findView(R.id.music_next_iv);
        downloadView = findView(R.id.music_download_iv);
        listView = findView(R.id.music_list_iv);
        statusIcon = findView(R.id.music_status_iv);
        statusLayout = findView(R.id.status_rl);
        // Progress is held as a percentage from 0 to 100, the same scale that onProgressUpdate
        // computes.
        progressView.setMaxProgress(100);
        progressView.setProgress(0);
    }


    protected void bindListeners() {
        // From here the bus and the service keep references to this view until release() removes
        // them.
        EventBus.getDefault().register(this);
        MusicPlayerService.addProgressListener(this);
        statusLayout.setOnClickListener(this);
        nextView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        listView.setOnClickListener(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        MusicPlayerService.removeProgressListener(this);
        dismissDialog();
    }

    /**
     * Shows an error toast and returns false when NetUtils reports no network type; the playback
     * buttons check this first, but the list button does not.
     */
    private boolean checkNetwork() {
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            ToastUtil.showError("网络错误");
            return false;
        } else {
            return true;
        }
    }

    public void showPlayIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_play);
    }

    public void showPauseIcon() {
        statusIcon.setBackgroundResource(R.drawable.mm_status_to_pause);
    }

    /**
     * The icon shows the action a tap would take: while playing it shows pause, otherwise play.
     */
    public void setPlayingIcon(boolean play) {
        if (play) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.status_rl:
                if (!checkNetwork()) {
                    return;
                }
                // Acts only when a track is loaded, and the play event logs the track read after
                // togglePlayPause() has returned.
                if (MusicServiceClient.getCurrentMusic() != null) {
                    MusicServiceClient.togglePlayPause();
                    trackPlayEvent(MusicServiceClient.getCurrentMusic());
                }
                break;
            case R.id.music_next_iv:
                if (!checkNetwork()) {
                    return;
                }
                // Skips to the next track with no check for a loaded track; that case is left to
                // MusicServiceClient.
                MusicServiceClient.next();
                break;
            case R.id.music_download_iv:
                if (!checkNetwork()) {
                    return;
                }
                // music may be null; trackDownloadClick then sends empty strings for path and
                // name, and the same value is passed on to the dialog.
                Music music = MusicServiceClient.getCurrentMusic();
                // The click is logged before the permission check, so it is counted even when the
                // check stops the flow.
                trackDownloadClick(music);
                // When this returns false no dialog is created; the result comes back through
                // handlePermissionResult, which tests the same request code 2.
                if (!PermissionUtil.checkStoragePermission(
                        AppContext.findActivity(context),
                        2)) {
                    return;
                }
                // Replaces any earlier reference, so release() can only dismiss the most recent
                // dialog.
                dialog = new MusicDownloadDialog(AppContext.findActivity(context));
                dialog.setMusic(music);
                dialog.setMusicList("播放控制器");
                dialog.show();
                break;
            case R.id.music_list_iv:
                trackShowListClick();
                // The play-list dialog is not stored, so release() does not dismiss it.
                PlayListDialog playListDialog = new PlayListDialog(AppContext.findActivity(context));
                playListDialog.setMoments(MusicSourceData.getPlayMusicList());
                playListDialog.show();
                break;
            default:
                break;
        }
    }

    private void trackDownloadClick(Music music) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("music_path", music != null ? music.getUri() : "");
        extra.put("music_name", music != null ? music.getFileName() : "");
        extra.put("music_list", "播放控制器");
        StatsReporter.report("music_download_click", "", extra);
    }

    private void trackShowListClick() {
        StatsReporter.report("music_show_list_click");
    }

    public void trackPlayEvent(Music music) {
        if (music != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("music_name", music.getFileName());
            extra.put("music_artist", music.getArtist());
            extra.put("music_list", "播放控制器");
            StatsReporter.report("music_play_event", "", extra);
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangedEvent (StatusChangedEvent event) {
        setPlayingIcon(event.isPlaying());
        updateVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMetaChangedEvent (MetaChangedEvent event) {
        // An event without a track leaves the previous name shown.
        if (event.getMusic() != null) {
            nameText.setText(event.getMusic().getFileName());
        }
        updateVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayModeChangedEvent (PlayModeChangedEvent event) {
        onPlayModeChanged();
        updateVisibility();
    }

    /**
     * An empty hook called before updateVisibility on each play-mode change; subclasses may
     * override it.
     */
    public void onPlayModeChanged() {

    }

    /**
     * A GONE bar returns only when no ring tab is shown, and an already visible bar is never
     * hidden for that reason. A null or empty playlist then hides the bar in every case. For
     * example, a GONE bar with ringTabShown false and 3 tracks becomes VISIBLE; with 0 tracks it
     * stays GONE.
     */
    private void updateVisibility() {
        if (getVisibility() == GONE) {
            setVisibility(ringTabShown ? GONE : VISIBLE);
        }
        if (MusicServiceClient.getPlaylist() == null || MusicServiceClient.getPlaylist().size() == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onProgressUpdate(long pos, long duration) {
        int progress = 0;
        if (duration > 0) {
            // Truncated percentage: pos 45000 with duration 120000 gives 0.375 × 100 = 37. A
            // duration of 0 or less leaves progress at 0.
            progress = (int) ((pos / (float) duration) * 100f);
            progressView.setProgress(progress);
        }
        progressView.setProgress(progress);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only request code 2 is handled. An empty grantResults, which Android returns for a cancelled
     * request, is treated as a denial and shows the explanation dialog.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            PermissionUtil.showStoragePermissionDialog(AppContext.findActivity(context));
        }
    }

    public void setRingTabShow(boolean ringTabShow) {
        this.ringTabShown = ringTabShow;
    }
}
