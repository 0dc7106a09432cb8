/*
 * Asks the server to text a verification code. The constructor keeps the phone number,
 * buildRequest sends it with the current user id as a MobileSMSReq under tReq, and parseResponse
 * decodes tRsp into a MobileSMSRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.MobileSMSReq;
import com.welrivo.music.proto.wup.MY.MobileSMSRsp;

/**
 * Asks the server to text a verification code to a phone number ("mobileSMS").
 */
public class MobileSMSRequest extends WupRequest<MobileSMSRsp> {
    /**
     * Sent as sPhone unchanged; no format check or trimming is done here.
     */
    private final String phone;

    public MobileSMSRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "mobileSMS";
        MobileSMSReq req = new MobileSMSReq();
        // Read at build time, so a user who is not logged in sends whatever id LoginClient returns
        // then.
        req.tId = LoginClient.getInstance().getUserId();
        req.sPhone = phone;
        params.put("tReq", req);
    }

    @Override
    protected MobileSMSRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new MobileSMSRsp());
    }
}
