/*
 * Downloads one song's file to its ringtone location through the shared FileLoader, acting as the
 * loader's listener and showing percent progress in the dialog. On success it registers the file
 * with the media store, scans it, adds it to the local music cache and reports a success event; on
 * failure it shows an error and reports the reason. setMusic must be called before show or
 * dismiss, since both read the song's URI.
 */
package com.welrivo.music.common.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.sydero.transfer.download.FileLoader;
import com.sydero.transfer.download.TransferListener;
import com.bytedance.bdtracker.StatsReporter;
import com.welrivo.music.bean.Music;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.MediaScanUtils;
import com.welrivo.music.common.util.RingtoneFileUtils;
import com.welrivo.music.me.LocalMusicLoader;

import java.io.File;
import java.util.HashMap;

public class MusicDownloadDialog extends LoadingProgressDialog implements TransferListener {

    private String filePath;
    private Music music;
    private String musicList = "";

    public MusicDownloadDialog(Activity activity) {
        this(activity, false);
    }

    public MusicDownloadDialog(Activity activity, boolean indeterminate) {
        super(activity, indeterminate);
    }

    @NonNull
    private HashMap<String, String> buildParams(Music music) {
        HashMap<String, String> params = new HashMap<>();
        // A null song gives empty path and name values; music_list is an empty string unless
        // setMusicList changed it.
        params.put("music_path", music != null ? music.getUri() : "");
        params.put("music_name", music != null ? music.getFileName() : "");
        params.put("music_list", musicList);
        return params;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setMusicList(String musicList) {
        this.musicList = musicList;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the transfer keyed by the song's URI; success and error both end here, so the
        // cancel also runs after a finished download.
        FileLoader.instance.cancel(music.getUri());
    }

    @Override
    public void show() {
        File toneFile = RingtoneFileUtils.getRingtoneFile(music.getUri(), music.getFileName());
        // An existing file means nothing to do: a toast is shown and neither the dialog nor a
        // download starts.
        if (toneFile.exists()) {
            ToastUtil.showSuccess("已下载");
            return;
        }
        super.show();
        filePath = toneFile.getAbsolutePath();
        FileLoader.instance.downloadFile(filePath, music.getUri(), true, true, this);
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onError(String url, String exception) {
        ToastUtil.showError("下载失败");
        reportFail(music, exception);
        dismiss();
    }

    @Override
    public void onSuccess(String url, String path) {
        File file = new File(path);
        RingtoneFileUtils.insertFileIntoMediaStore(AppContext.getApplication(), file, music.getArtist());
        MediaScanUtils.scanMediaFile(AppContext.getApplication(), file);
        ToastUtil.showSuccess("下载成功");
        reportSuccess(music);
        LocalMusicLoader.addCachedPath(path);
        dismiss();
    }

    @Override
    public void onProgress(String url, int progress) {
        setProgress(progress);
    }

    private void reportFail(Music music, String reason) {
        HashMap<String, String> params = buildParams(music);
        // Adds fail_reason to the common path, name and list keys.
        params.put("fail_reason", reason);
        StatsReporter.report("music_download_fail", "", params);
    }

    private void reportSuccess(Music music) {
        StatsReporter.report("music_download_success", "", buildParams(music));
    }
}
