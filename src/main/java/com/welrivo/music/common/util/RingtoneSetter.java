/*
 * Drives one of three ringtone actions for an MMoment: set the phone ringtone, open sound
 * settings, or open a clock app, downloading the audio first if it isn't on disk. Each entry
 * method records the moment and a mode, then either runs the RingtoneFileUtils action at once
 * behind a loading dialog or starts a FileLoader transfer to that action's file with itself as
 * listener. onSuccess re-enters the entry method for the recorded mode, which now finds the file.
 * Mode and moment are shared fields, so a later call replaces what a pending download's onSuccess
 * acts on.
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
import com.welrivo.music.me.LocalMusicLoader;

import java.io.File;

public class RingtoneSetter implements TransferListener {


    private static final int MODE_NONE = 0;
    private static final int MODE_PHONE_RINGTONE = 1;
    private static final int MODE_SOUND_SETTINGS = 2;
    private static final int MODE_CLOCK_APP = 3;
    private LoadingView loadingDialog;
    private Activity activity;
    private String savePath;
    private MMoment moment;
    /**
     * Selects which entry method onSuccess re-runs; MODE_NONE means none has been called yet, and
     * onSuccess then does nothing.
     */
    private int mode = MODE_NONE;

    public RingtoneSetter(Context context) {
        this.activity = AppContext.findActivity(context);
    }

    public void openClockApp(MMoment moment) {
        this.moment = moment;
        mode = MODE_CLOCK_APP;
        // This is the same path RingtoneFileUtils.openClockApp checks, so after the download the
        // re-entered call takes the exists branch.
        File file = RingtoneFileUtils.getRingtoneFileInDir(moment.getMusicUrl(), moment.getMusicName());
        if (file.exists()) {
            ensureLoadingDialog();
            boolean success = RingtoneFileUtils.openClockApp(activity, moment);
            loadingDialog.dismiss();
            if (!success) {
                ToastUtil.showError("设置失败");
            }
        } else {
            savePath = file.getAbsolutePath();
            // Created but not shown; onStart shows it once FileLoader reports the transfer began.
            loadingDialog = new LoadingView(activity);
            FileLoader.instance.downloadFile(savePath, moment.getMusicUrl(), true, true, this);
        }
    }

    public void openSoundSettings(MMoment moment) {
        this.moment = moment;
        mode = MODE_SOUND_SETTINGS;
        File file = RingtoneFileUtils.getLegacyRingtoneFile(moment.getMusicUrl(), moment.getMusicName());
        if (file.exists()) {
            ensureLoadingDialog();
            boolean success = RingtoneFileUtils.openSoundSettings(activity, moment);
            if (!success) {
                ToastUtil.showError("设置失败");
            }
            loadingDialog.dismiss();
        } else {
            savePath = file.getAbsolutePath();
            loadingDialog = new LoadingView(activity);
            FileLoader.instance.downloadFile(savePath, moment.getMusicUrl(), true, true, this);
        }

    }

    public void setPhoneRingtone(MMoment moment) {
        this.moment = moment;
        mode = MODE_PHONE_RINGTONE;
        File file = RingtoneFileUtils.getRingtoneFile(moment.getMusicUrl(), moment.getMusicName());
        if (file.exists()) {
            ensureLoadingDialog();
            boolean success = RingtoneFileUtils.setRingtoneFor(activity, moment);
            if (!success) {
                ToastUtil.showError("设置失败");
            }
            loadingDialog.dismiss();
        } else {
            savePath = file.getAbsolutePath();
            loadingDialog = new LoadingView(activity);
            FileLoader.instance.downloadFile(savePath, moment.getMusicUrl(), true, true, this);
        }
    }

    /**
     * Reuses a dialog left from a download so the re-entered call after onSuccess doesn't stack a
     * second one.
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDefault();
        }
    }

    @Override
    public void onStart(String url) {
        loadingDialog.show("加载中");

    }

    @Override
    public void onError(String url, String msg) {
        loadingDialog.dismiss();
    }

    @Override
    public void onProgress(String url, int progress) {

    }

    /**
     * savePath is set only when a download was started, and moment is always set by then, so its
     * url is the key FileLoader uses.
     */
    public void cancel() {
        if (!TextUtils.isEmpty(this.savePath)) {
            // FileLoader keys downloads by their url.
            FileLoader.instance.cancel(moment.getMusicUrl());
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSuccess(String url, String savePath) {
        // Re-entering with the stored moment finds the file now on disk and runs the action
        // instead of downloading again.
        switch (mode) {
            case MODE_PHONE_RINGTONE:
                setPhoneRingtone(this.moment);
                break;
            case MODE_SOUND_SETTINGS:
                openSoundSettings(this.moment);
                break;
            case MODE_CLOCK_APP:
                openClockApp(this.moment);
                break;
            default:
                break;

        }

        // Uses the path FileLoader reports, then asks the media scanner to index it.
        LocalMusicLoader.addCachedPath(savePath);
        MediaScanUtils.scanMediaFile(AppContext.getApplication(), new File(savePath));
    }


}
