/*
 * Downloads an MMoment's music into the AndTmp cache directory and reports the result to one
 * caller-supplied TransferListener. download() returns early through that listener when the music
 * url already names a local file or the target file already exists. Otherwise it creates a
 * LoadingView and hands the transfer to FileLoader with itself as listener. The FileLoader
 * callbacks dismiss the dialog and forward to the stored listener. Only the latest listener and
 * url are kept, so an instance tracks one download at a time, and cancel() stops that one.
 */
package com.welrivo.music.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sydero.transfer.download.FileLoader;
import com.sydero.transfer.download.TransferListener;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.common.ui.LoadingView;
import com.welrivo.music.common.ui.ToastUtil;

import java.io.File;

public class MusicDownloadHelper implements TransferListener {
    private LoadingView loadingDialog;
    private Activity activity;
    private TransferListener listener;
    private String savePath;
    private String url;

    public MusicDownloadHelper(Context context) {
        activity = AppContext.findActivity(context);
    }

    public static File getAndTmpDir() {
        return AppCacheFileUtils.getCacheDir(AppCacheFileUtils.CacheFileType.AndTmp);
    }

    private File getMusicFile(String url, String musicName) {
        File dir = getAndTmpDir();
        // The cache directory is created on demand. Null comes back when it can't be made or when
        // the built file name is empty, and download() turns that into an error toast.
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            String fileName = RingtoneFileUtils.buildFileName(url, musicName);
            if (!TextUtils.isEmpty(fileName)) {
                return new File(dir, fileName);
            }
        }
        return null;
    }


    public void download(MMoment moment, TransferListener listener) {
        this.listener = listener;
        // A url that is already an existing local path is reported as both url and save path. With
        // no listener set, this check falls through to the normal download path.
        if (new File(moment.getMusicUrl()).exists()) {
            if (this.listener != null) {
                this.listener.onSuccess(moment.getMusicUrl(), moment.getMusicUrl());
                return;
            }
        }

        File saveFile = getMusicFile(moment.getMusicUrl(), moment.getMusicName());
        if (saveFile == null) {
            ToastUtil.showError("路径错误");
            return;
        }

        // A file downloaded earlier under the same built name is reused, so repeat calls for one
        // moment don't fetch it again.
        if (saveFile.exists()) {
            if (listener != null) {
                listener.onSuccess(moment.getMusicUrl(), saveFile.getAbsolutePath());
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // The url is kept so cancel() can stop this transfer by the key FileLoader gives it.
        this.savePath = saveFile.getAbsolutePath();
        this.url = moment.getMusicUrl();

        // The dialog is created but not shown here; onStart shows it, so it has to exist before
        // FileLoader calls back.
        loadingDialog = new LoadingView(activity);
        FileLoader.instance.downloadFile(this.savePath, moment.getMusicUrl(),
                true, true, this);
    }


    @Override
    public void onSuccess(String url, String savePath) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (this.listener != null) {
            this.listener.onSuccess(url, savePath);
        }
    }


    @Override
    public void onStart(String url) {
        loadingDialog.show("加载中");
    }


    @Override
    public void onError(String url, String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (this.listener != null) {
            this.listener.onError(url, msg);
        }
    }


    /**
     * Progress is only forwarded; the dialog shows a fixed text, not a percentage.
     */
    @Override
    public void onProgress(String url, int progress) {
        if (this.listener != null) {
            this.listener.onProgress(url, progress);
        }
    }

    /**
     * Safe to call more than once: the dialog is nulled after dismissal and the cancel is keyed
     * by the last download's url, as FileLoader keys it.
     */
    public void cancel() {
        if (!TextUtils.isEmpty(this.url)) {
            FileLoader.instance.cancel(this.url);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
