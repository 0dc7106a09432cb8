/*
 * Reports playback of a moment. The constructor keeps the moment id, the progress reached, a
 * hand-operation value and a track name. buildRequest sends the first three with the current user
 * id as a ReportPlayReq under tReq, and the reply body is not decoded.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.ReportPlayReq;

/**
 * Reports how far a moment was played ("reportPlay"); the reply carries only the result code.
 */
public class ReportPlayRequest extends WupRequest<Void> {
    private final long momId;
    /**
     * Sent as iPlayProgress; this class fixes no unit or range for it.
     */
    private final int playProgress;
    private final int handOper;
    /**
     * Public so callers can read it back from the request; buildRequest does not send it.
     */
    public final String musicName;

    public ReportPlayRequest(long momId, int playProgress, int handOper, String musicName) {
        this.momId = momId;
        this.playProgress = playProgress;
        this.handOper = handOper;
        this.musicName = musicName;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "reportPlay";
        ReportPlayReq req = new ReportPlayReq();
        req.tId = LoginClient.getInstance().getUserId();
        req.lMomId = momId;
        req.iPlayProgress = playProgress;
        req.iHandOper = handOper;
        params.put("tReq", req);
    }

    @Override
    protected Void parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // Always null; success or failure is carried by the result code alone.
        return null;
    }
}
