/*
 * Builds an abuse report. The constructor fixes the reason, the target type, the target id and an
 * extra id, and setContact may add a contact text afterwards. buildRequest copies all of them with
 * the current user id into a ReportEvilReq under tReq, and parseResponse decodes tRsp into a
 * ReportEvilRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.ReportEvilReq;
import com.welrivo.music.proto.wup.MY.ReportEvilRsp;

/**
 * Reports a moment or user for a reason ("reportEvil"), with an optional contact set by setContact(String).
 */
public class ReportEvilRequest extends WupRequest<ReportEvilRsp> {
    private final int reason;
    private final int type;
    private final long id;
    /**
     * Sent as lExId next to lId; no relation between the two is checked here.
     */
    private final long exId;
    /**
     * The only mutable field: setContact must run before the request is built for the text to be
     * included.
     */
    private String contact;

    public ReportEvilRequest(int reason, int type, long id, long exId) {
        this.reason = reason;
        this.type = type;
        this.id = id;
        this.exId = exId;
    }

    /** Sets the reporter's contact text. */
    public void setContact(String contact) {
        this.contact = contact;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "reportEvil";
        ReportEvilReq req = new ReportEvilReq();
        req.tId = LoginClient.getInstance().getUserId();
        req.iReason = reason;
        req.iType = type;
        req.lId = id;
        req.lExId = exId;
        // Null when setContact never ran or was given null.
        req.sContact = contact;
        params.put("tReq", req);
    }

    @Override
    protected ReportEvilRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new ReportEvilRsp());
    }
}
