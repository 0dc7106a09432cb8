/*
 * Reports one download of a moment. buildRequest sends the moment id with the current user id as a
 * ReportDownloadReq under tReq, and the reply body is not read.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.ReportDownloadReq;

/**
 * Reports that a moment was downloaded ("reportDownload"); the reply carries only the result code.
 */
public class ReportDownloadRequest extends WupRequest<Void> {
    private final long momId;

    public ReportDownloadRequest(long momId) {
        this.momId = momId;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "reportDownload";
        ReportDownloadReq req = new ReportDownloadReq();
        req.tId = LoginClient.getInstance().getUserId();
        // Sent as lMomId unchanged; this class checks no value.
        req.lMomId = momId;
        params.put("tReq", req);
    }

    @Override
    protected Void parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // The result type is Void, so the result is always null and only the result code tells the
        // outcome.
        return null;
    }
}
