/*
 * Binds moments into the rows of a RecyclerView and handles each row's actions: ringtone,
 * download, share, favor, make-video, report and long-press delete. Before any row click, the host
 * must call setRecyclerView, because toggling action areas and refreshing favor icons walk the
 * visible child views. It must also forward onActivityResult for the video picker, and call
 * release to cancel requests, dismiss dialogs and unregister from the EventBus the constructor
 * registered with. Favor and remove go through a lazily created MomentActionHelper. Its EventBus
 * events come back to the handlers here, which update the data and, when the affected row's list
 * is the one playing, the player queue.
 */
package com.welrivo.music.category;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydero.transfer.download.TransferListener;
import com.bytedance.bdtracker.StatsReporter;
import com.bytedance.bdtracker.ReportDownloadRequest;
import com.bytedance.bdtracker.PlayCompletedEvent;
import com.bytedance.bdtracker.ReportEvilRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.Music;
import com.welrivo.music.bean.MusicSourceData;
import com.welrivo.music.bean.event.EBFavorMoment;
import com.welrivo.music.bean.event.EBRemoveMoment;
import com.welrivo.music.common.ui.CommonAlertDialog;
import com.welrivo.music.common.ui.ListMusicStatusView;
import com.welrivo.music.common.ui.MusicDownloadDialog;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.FrescoLoader;
import com.welrivo.music.common.util.ImageSelectorLoader;
import com.welrivo.music.common.util.MediaScanUtils;
import com.welrivo.music.common.util.MusicDownloadHelper;
import com.welrivo.music.common.util.MusicPlayStats;
import com.welrivo.music.common.util.NavigationUtils;
import com.welrivo.music.common.util.NumberFormatUtils;
import com.welrivo.music.common.util.PermissionUtil;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.common.util.RingtoneSetter;
import com.welrivo.music.edit.MakeVideoActivity;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.player.TabTitles;
import com.welrivo.music.proto.wup.MY.EMomentListType;
import com.welrivo.music.proto.wup.MY.EReportReason;
import com.welrivo.music.proto.wup.MY.ReportEvilRsp;
import com.welrivo.music.share.ShareActivity;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own child click and child long-click listener, and as the moment source for every
 * ListMusicStatusView it binds.
 */
public class MomentListAdapter extends BaseQuickAdapter<MMoment, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener,
        ListMusicStatusView.MomentProvider,
        BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    private boolean showDownload = true;
    private MomentActionHelper actionHelper;
    private RingtoneSetter ringToneHelper;
    private MusicDownloadHelper makeVideoHelper;
    /**
     * Only the latest download dialog is kept, which is the one release dismisses.
     */
    private MusicDownloadDialog downloadDialog;
    private CommonAlertDialog confirmDialog;
    private Activity activity;
    /**
     * Set by the make-video download's success callback and read later in onActivityResult, so it
     * holds the file from the most recent successful download when the picker returns.
     */
    private String downloadedPath;
    /**
     * Must be set through setRecyclerView before toggleAudioActionArea or refreshFavorView run,
     * since both dereference it.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on every report click, so release dismisses only the most recent report dialog.
     */
    private ReportEditDialog reportDialog;

    public MomentListAdapter(Activity activity) {
        super(R.layout.layout_hot_item);
        this.activity = activity;
        // Pairs with the unregister in release; if release is never called, the adapter stays
        // subscribed.
        EventBus.getDefault().register(this);
        setOnItemChildClickListener(this);
        setOnItemChildLongClickListener(this);
    }

    /**
     * Helpers are created on first use and then reused, so release only cancels the helpers that
     * exist.
     */
    private void ensureMakeVideoHelper() {
        if (makeVideoHelper == null) {
            makeVideoHelper = new MusicDownloadHelper(activity);
        }
    }

    private void ensureRingToneHelper() {
        if (ringToneHelper == null) {
            ringToneHelper = new RingtoneSetter(activity);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final MMoment moment) {
        TextView musicName = helper.getView(R.id.music_name_tv);
        String name = RingtoneFileUtils.removePrefix(moment.getMusicName());
        musicName.setText(name);
        TextView duration = helper.getView(R.id.music_duration_tv);
        duration.setText("时长：" + String.valueOf(moment.getMusicDuration()) + "秒");
        final View actionsArea = helper.getView(R.id.audio_action_area);
        actionsArea.setTag(R.id.audio_action_area, moment);
        final ListMusicStatusView statusView = helper.getView(R.id.progress_status_view);
        statusView.setDataSource(this);
        statusView.bind(moment, actionsArea);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this row is not the current track, its action area is toggled (and other
                // rows' areas closed) before playing; for the current track only the play click is
                // forwarded.
                if (!MusicServiceClient.isCurrent(MusicSourceData.convertByMoment(moment))) {
                    toggleAudioActionArea(moment);
                }
                statusView.onPlayClick();
            }
        });
        bindAuthor(helper, moment);
        TextView favor = helper.getView(R.id.favor_tv);
        bindFavor(favor, moment);
        View share = helper.getView(R.id.share_tv);
        updateShareVisibility(share, moment);
        bindPlayCount(helper.getView(R.id.play_count_tv), moment);
        helper.getView(R.id.audio_area_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item type 1 rows act as links: they open the jump URL or show a data-error
                // toast, and never expand or play.
                if (moment.getItemType() == 1) {
                    if (TextUtils.isEmpty(moment.getJumpUrl())) {
                        ToastUtil.showError("数据错误!");
                    } else {
                        NavigationUtils.navigate(activity, moment.getJumpUrl());
                    }
                    return;
                }
                toggleAudioActionArea(moment);
                if (!MusicServiceClient.isCurrent(MusicSourceData.convertByMoment(moment))) {
                    ListMusicStatusView statusView = helper.getView(R.id.progress_status_view);
                    statusView.onPlayClick();
                }
            }
        });
        helper.getView(R.id.download_tv).setVisibility(showDownload ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.ring_tones_tv);
        helper.addOnClickListener(R.id.download_tv);
        helper.addOnClickListener(R.id.share_tv);
        helper.addOnClickListener(R.id.favor_tv);
        helper.addOnClickListener(R.id.list_make_video_tv);
        helper.addOnClickListener(R.id.report_tv);
        // Long press is wired only for user, favorite and type 10002 list rows, the same cases
        // onItemChildLongClick handles.
        if (isDeletable(moment)) {
            helper.addOnLongClickListener(R.id.audio_area_rl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFavorMoment mom) {
        long momId = mom.moment.getMomId();
        List<MMoment> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            MMoment moment = data.get(i);
            if (moment != null && moment.getMomId() == momId) {
                moment.setFavor(mom.moment.getFavor());
                if (moment.getMomentListType() == EMomentListType._E_MOMLIST_FAVORITE && mom.moment.getFavor() == 0) {
                    remove(getData().indexOf(moment));
                    // i is the row's position before removal, which removeFromQueue uses as the
                    // queue index.
                    removeFromQueue(i, MusicServiceClient.getCurrentMusic(), moment);
                } else {
                    // The row's moment already holds the new favor value, so a row that is off
                    // screen picks it up when it is next bound.
                    refreshFavorView(moment);
                }
                break;
            }
        }
    }

    // Forwards the event only when it belongs to the list shown by this adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayCompletedEvent event) {
        List<MMoment> data = getData();
        // The list type is read from the first row, so an empty list or a null first row ignores
        // the event.
        if (data.size() > 0 && data.get(0) != null) {
            int momentListType = data.get(0).getMomentListType();
            if (event != null && event.getMusic() != null && momentListType == event.getMusic().getListId()) {
                MusicPlayStats.handleEvent(AppContext.findActivity(activity), event);
            }
        }
    }

    private void bindAuthor(final BaseViewHolder helper, MMoment moment) {
        View container = helper.getView(R.id.user_action_rl);
        int momentListType = moment.getMomentListType();
        // List type 10002 and the user list hide the author block.
        if (momentListType == 10002
                || momentListType == EMomentListType._E_MOMLIST_USER) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        SimpleDraweeView avatar = helper.getView(R.id.author_sdv);
        FrescoLoader.getInstance().loadImage(avatar,
                Uri.parse(moment.getMusicAuthorIcon() != null ? moment.getMusicAuthorIcon() : ""));
        TextView authorName = helper.getView(R.id.author_tv);
        authorName.setText(moment.getMusicAuthorName());
    }

    private void bindPlayCount(TextView tv, MMoment moment) {
        // The play count shows for every list type except 10002.
        if (moment.getMomentListType() != 10002) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(activity.getString(R.string.str_play_count,
                    NumberFormatUtils.formatCount(moment.getPlayNum())));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void bindFavor(TextView tv, MMoment moment) {
        tv.setTag(R.id.favor_tv, moment);
        // The favor button is hidden in type 10002 lists and in the favorites list, where
        // unfavoriting goes through the long-press dialog instead.
        if (moment.getMomentListType() == 10002
                || moment.getMomentListType() == EMomentListType._E_MOMLIST_FAVORITE) {
            tv.setVisibility(View.GONE);
            return;
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        // A favor value other than 0 or 1 leaves whatever icon the recycled view already had.
        if (moment.getFavor() == 0) {
            Drawable toFavor = activity.getResources().getDrawable(R.drawable.mm_list_to_favor);
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, toFavor, null, null);
        } else if (moment.getFavor() == 1) {
            Drawable favored = activity.getResources().getDrawable(R.drawable.mm_list_favored);
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, favored, null, null);
        }
    }

    private void updateShareVisibility(View sv, MMoment moment) {
        if (moment.getMomentListType() == 10002) {
            sv.setVisibility(View.GONE);
        } else {
            sv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks only the attached child views and matches rows by reference on the tagged moment. The
     * matching row's area flips between VISIBLE and GONE, and every other visible row's area is
     * set to GONE.
     */
    private void toggleAudioActionArea(final MMoment moment) {
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View view = recyclerView.getChildAt(i);
            final View actionArea = view.findViewById(R.id.audio_action_area);
            if (actionArea == null) {
                continue;
            }
            MMoment viewMoment = (MMoment) actionArea.getTag(R.id.audio_action_area);
            if (viewMoment == null) {
                continue;
            }
            if (viewMoment == moment) {
                if (actionArea.getVisibility() == View.GONE) {
                    actionArea.setVisibility(View.VISIBLE);
                } else if (actionArea.getVisibility() == View.VISIBLE) {
                    actionArea.setVisibility(View.GONE);
                }
            } else {
                actionArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final MMoment moment = getItem(position);
        // Storage permission is checked before anything else on every child click; without it the
        // click is dropped, even for link rows.
        if (!PermissionUtil.checkStoragePermission(AppContext.findActivity(activity), 1)) {
            return;
        }
        if (moment == null) {
            ToastUtil.showError("数据错误!");
            return;
        }
        if (moment.getItemType() == 1) {
            if (TextUtils.isEmpty(moment.getJumpUrl())) {
                ToastUtil.showError("数据错误!");
            } else {
                NavigationUtils.navigate(activity, moment.getJumpUrl());
            }
            return;
        }
        switch (view.getId()) {
            case R.id.ring_tones_tv:
                ensureRingToneHelper();
                StatsReporter.report("ring_tones_to_set_click");
                // When write-settings is not granted, the settings screen opens and the ringtone
                // is not set; the user must tap again after granting it.
                if (checkWriteSettingsPermission()) {
                    ringToneHelper.setPhoneRingtone(moment);
                }
                break;
            case R.id.report_tv:
                showReportDialog(moment);
                break;
            case R.id.download_tv:
                // The download report is sent with the activity's hash code as its owner, separate
                // from the adapter's own requests.
                MusicPlayStats.sendMusicRequest(activity.hashCode(), new ReportDownloadRequest(moment.getMomId()));
                downloadDialog = new MusicDownloadDialog(AppContext.findActivity(activity));
                downloadDialog.setMusic(MusicSourceData.convertByMoment(moment));
                downloadDialog.setMusicList(TabTitles.getTitle(moment.getMomentListType()));
                downloadDialog.show();
                trackDownloadClick(moment);
                break;
            case R.id.share_tv:
                ShareActivity.launchMusicShare(activity, moment.getMomId(), moment.getMusicName());
                break;
            case R.id.favor_tv:
                StatsReporter.report("moment_favor_click");
                // Logged-out users are sent to login and no favor request is made.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    NavigationUtils.openLogin(AppContext.findActivity(activity));
                    return;
                }
                ensureActionHelper();
                actionHelper.toggleFavor(activity, moment);
                break;
            case R.id.list_make_video_tv:
                StatsReporter.report("make_video_click", "列表配乐工具按钮");
                ensureMakeVideoHelper();
                // On success the saved path is stored and the picker opens; the video itself
                // starts later, from onActivityResult.
                makeVideoHelper.download(moment, new TransferListener() {
                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onError(String url, String msg) {
                        ToastUtil.showError("下载失败：" + msg);
                    }

                    @Override
                    public void onSuccess(String url, String savePath) {
                        MomentListAdapter.this.downloadedPath = savePath;
                        openImageSelector(AppContext.findActivity(activity));
                    }

                    @Override
                    public void onProgress(String url, int progress) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new dialog and overwrites reportDialog, so release reaches only the
     * latest one.
     */
    private void showReportDialog(final MMoment moment) {
        reportDialog = new ReportEditDialog(activity);
        reportDialog.setListener(new ReportEditDialog.ReportListener() {
            @Override
            public void onReport(Dialog dialog, String text, EReportReason reason) {
                ReportEvilRequest request = new ReportEvilRequest(reason.value(),
                        1, moment.getMomId(), 0);
                request.setContact(text);
                // The adapter is the requester, so WupClient.cancel(this) in release() covers this
                // call.
                WupClient.request(MomentListAdapter.this, request).execute(CachePolicy.ONLY_NET,
                        new WupCallback() {
                            @Override
                            public void onResponse(WupResponse resp) {
                                ResponseCode responseCode = resp.getResponseCode();
                                int code = resp.getResultCode(ReportEvilRequest.class);
                                ReportEvilRsp rsp = (ReportEvilRsp) resp.getResponse(ReportEvilRequest.class);
                                // A report succeeds only when the transport succeeded and the
                                // result code is non-negative. Otherwise the server's message is
                                // shown when present, else a generic failure toast.
                                if (responseCode == ResponseCode.SUCCESS && code >= 0) {
                                    StatsReporter.report("music_report_success");
                                    ToastUtil.showSuccess("举报成功");
                                } else {
                                    String msg;
                                    if (rsp == null || TextUtils.isEmpty(rsp.sMsg)) {
                                        msg = "举报失败";
                                    } else {
                                        msg = rsp.sMsg;
                                    }
                                    ToastUtil.showError(msg);
                                }
                                // The dialog is dismissed after every response, whether it
                                // succeeded or failed.
                                reportDialog.dismiss();
                            }
                        });
            }
        });
        reportDialog.show();
    }

    /**
     * Opens a single-select picker with camera and media type 2, tagged with the open tag that
     * onActivityResult checks. If music is playing, it pauses playback.
     */
    private void openImageSelector(Activity activity) {
        ImageConfig imageConfig
                = new ImageConfig.Builder(new ImageSelectorLoader())
                .titleBgColor(Color.parseColor("#FF1B1924"))
                .titleTextColor(Color.WHITE)
                .singleSelect()
                .maxCount(1)
                .showCamera()
                .openTag("list_muxer_video_music")
                .mediaType(2)
                .build();
        com.yancy.imageselector.ImageSelector.open(activity, imageConfig);
        if (MusicServiceClient.isPlaying()) {
            MusicServiceClient.togglePlayPause();
        }
    }

    /**
     * The host activity has to forward its results here. Only the picker's request code with the matching
     * open_tag is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageSelector.REQUEST_CODE && data != null
                && "list_muxer_video_music".equals(data.getStringExtra("open_tag"))) {
            try {
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (paths != null && paths.size() > 0) {
                    List<Uri> imageUris = new ArrayList<>(paths.size());
                    for (String path : paths) {
                        Uri uri = Uri.fromFile(new File(path));
                        imageUris.add(uri);
                    }
                    // select_type defaults to 1 when absent. Only type 2 starts MakeVideoActivity,
                    // using the first selected path and the last downloaded music path.
                    int type = data.getIntExtra("select_type", 1);
                    if (type == 2) {
                        String fileImagePath = paths.get(0);
                        if (!TextUtils.isEmpty(fileImagePath)) {
                            MakeVideoActivity.start(activity, fileImagePath, downloadedPath);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the whole data list to each ListMusicStatusView that has this adapter as its data
     * source.
     */
    @Override
    public List<MMoment> getMoments() {
        return getData();
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads mData directly; a null entry returns without showing any dialog.
        MMoment moment = mData.get(position);
        if (moment == null) {
            return false;
        }
        switch (moment.getMomentListType()) {
            case 10002:
                confirmDelete(moment);
                break;
            case EMomentListType._E_MOMLIST_FAVORITE:
                confirmUnfavor(moment);
                break;
            case EMomentListType._E_MOMLIST_USER:
                StatsReporter.report("moment_remove_click");
                confirmRemove(moment);
                break;
        }
        // Returns false for every list type, including types with no case here.
        return false;
    }

    /**
     * Removes the queue entry only when a track is current and its list id equals the moment's
     * list type, meaning the playing queue comes from this list. The adapter position is used as
     * the queue index.
     */
    private void removeFromQueue(int position, Music music, MMoment moment) {
        if (music == null) {
            return;
        }
        if (moment.getMomentListType() == music.getListId()) {
            MusicServiceClient.removeAt(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBRemoveMoment mom) {
        long momId = mom.moment.getMomId();
        List<MMoment> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            MMoment moment = data.get(i);
            // Only user-list rows react, so the same moment shown under another list type stays.
            if (moment != null && moment.getMomId() == momId && moment.getMomentListType() == EMomentListType._E_MOMLIST_USER) {
                remove(getData().indexOf(moment));
                Music currentMusic = MusicServiceClient.getCurrentMusic();
                removeFromQueue(i, currentMusic, moment);
                break;
            }
        }
    }

    private void confirmUnfavor(final MMoment moment) {
        confirmDialog = new CommonAlertDialog(AppContext.findActivity(activity));
        confirmDialog.setMessage("确定取消收藏吗？");
        confirmDialog.setOkText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the confirm button. The toggle it sends comes back as an
                // EBFavorMoment event, which removes the row from the favorites list.
                if (which == 0) {
                    ensureActionHelper();
                    actionHelper.toggleFavor(activity, moment);
                } else {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    private void confirmDelete(final MMoment moment) {
        confirmDialog = new CommonAlertDialog(AppContext.findActivity(activity));
        confirmDialog.setMessage("确定需要删除吗？");
        confirmDialog.setOkText("删除");
        confirmDialog.setCancelText("取消");
        confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the local file at the music URL. Only when the delete succeeds is the
                // media store rescanned, the row removed and the queue entry dropped; on failure
                // nothing is shown.
                if (which == 0) {
                    String path = moment.getMusicUrl();
                    File file = new File(path);
                    if (file.delete()) {
                        MediaScanUtils.scanMediaFile(activity, new File(path));
                        ToastUtil.showSuccess("删除成功");
                        // The index is taken before remove() so removeFromQueue() gets the position
                        // the row held.
                        int index = getData().indexOf(moment);
                        remove(index);
                        Music currentMusic = MusicServiceClient.getCurrentMusic();
                        removeFromQueue(index, currentMusic, moment);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    private void confirmRemove(final MMoment moment) {
        confirmDialog = new CommonAlertDialog(AppContext.findActivity(activity));
        confirmDialog.setMessage("确定要删除吗？");
        confirmDialog.setOkText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is not removed here; that happens in the EBRemoveMoment handler once the
                // server accepts the request.
                if (which == 0) {
                    ensureActionHelper();
                    actionHelper.removeMoment(activity, moment);
                } else {
                    dialog.dismiss();
                }
            }
        });
        confirmDialog.show();
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    /**
     * Dismisses dialogs and cancels the helpers that were created. It then cancels the requests
     * the adapter owns (the report call) and unregisters from EventBus, after which no more events
     * reach this adapter.
     */
    public void release() {
        if (ringToneHelper != null) {
            ringToneHelper.cancel();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (actionHelper != null) {
            actionHelper.cancelRequests();
        }
        if (makeVideoHelper != null) {
            makeVideoHelper.cancel();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        WupClient.cancel(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before rows can be clicked or favor events arrive, because both paths walk
     * this view's children.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Below API 23 there is no runtime check, and true is returned. On newer versions, if writing
     * is not granted, the system write-settings screen for this package opens and false is
     * returned. If opening that screen throws, the exception is ignored and true is returned.
     */
    private boolean checkWriteSettingsPermission() {
        // android 6.0 runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = Settings.System.canWrite(activity);
            if (!granted) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + AppContext.getApplication().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // mContext is the base adapter's context; NEW_TASK allows the start even when
                    // that context is not an activity.
                    mContext.startActivity(intent);
                    return false;
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    private void ensureActionHelper() {
        if (actionHelper == null) {
            actionHelper = new MomentActionHelper();
        }
    }

    /**
     * Matches the three list types that onItemChildLongClick handles, and convert uses it to
     * decide whether to wire the long press.
     */
    private boolean isDeletable(MMoment moment) {
        int listType = moment.getMomentListType();
        return listType == EMomentListType._E_MOMLIST_USER
                || listType == EMomentListType._E_MOMLIST_FAVORITE
                || listType == 10002;
    }

    private void trackDownloadClick(MMoment moment) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Null checks turn missing fields into empty strings; the one caller passes a moment
        // already checked to be non-null.
        params.put("music_path", moment != null ? moment.getMusicUrl() : "");
        params.put("music_name", moment != null ? moment.getMusicName() : "");
        params.put("music_list", moment != null ? TabTitles.getTitle(moment.getMomentListType()) : "");
        StatsReporter.report("music_download_click", "", params);
    }

    /**
     * Finds the visible row by list type and music URL on the favor view's tag, not by moment id,
     * and rebinds only the first match. Rows that are not attached are skipped.
     */
    private void refreshFavorView(MMoment moment) {
        View child;
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            child = recyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            TextView favorView = (TextView) child.findViewById(R.id.favor_tv);
            if (favorView == null || favorView.getTag(R.id.favor_tv) == null) {
                continue;
            }
            Object tag = favorView.getTag(R.id.favor_tv);
            if (!(tag instanceof MMoment)) {
                continue;
            }
            MMoment data = (MMoment) tag;
            if (data.getMomentListType() == moment.getMomentListType()
                    && data.getMusicUrl() != null && data.getMusicUrl().equals(moment.getMusicUrl())) {
                bindFavor(favorView, moment);
                break;
            }
        }
    }
}
