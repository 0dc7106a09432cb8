package com.welrivo.music.common.util;

import android.app.Activity;

import com.bytedance.bdtracker.PlayCompletedEvent;
import com.bytedance.bdtracker.ReportPlayRequest;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.MusicSourceData;

/**
 * Play and download reports to the server. Each is sent once, network only, keyed by the screen
 * that sends it so that its requests end with it; the reply is not read.
 */
public class MusicPlayStats {

    public static void reportPlay(Activity activity, ReportPlayRequest request) {
        sendMusicRequest(activity != null ? activity.hashCode() : 0, request);
    }

    public static void sendMusicRequest(int requesterKey, WupRequest request) {
        WupClient.request(requesterKey, request).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
            }
        });
    }

    /**
     * A track of the shown list played to its end: the moment last started from a row is reported
     * with its whole length, as not stopped by hand (0).
     */
    public static void handleEvent(Activity activity, PlayCompletedEvent event) {
        MMoment moment = MusicSourceData.getPreMoment();
        if (moment != null && moment.getMomId() > 0 && moment.getMusicUrl() != null
                && moment.getMusicUrl().equals(event.getMusic().getUri())) {
            reportPlay(activity, new ReportPlayRequest(moment.getMomId(), (int) moment.getMusicDuration(), 0, moment.getMusicName()));
        }
    }
}
