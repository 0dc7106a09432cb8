/*
 * Sends the user's answer to an anti-cheat challenge. The constructor keeps the answer text.
 * buildRequest packs it with the current user id into an AntiCodeVerifyReq under tReq, and
 * parseResponse decodes the tRsp entry into an AntiCodeVerifyRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.AntiCodeVerifyReq;
import com.welrivo.music.proto.wup.MY.AntiCodeVerifyRsp;

/**
 * Sends the answer to the anti-cheat challenge ("antiCodeVerify").
 */
public class AntiCodeVerifyRequest extends WupRequest<AntiCodeVerifyRsp> {
    /**
     * Answer text, passed unchanged as sResult; it is final, so one request object carries one
     * answer.
     */
    private final String result;

    public AntiCodeVerifyRequest(String result) {
        this.result = result;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "antiCodeVerify";
        AntiCodeVerifyReq req = new AntiCodeVerifyReq();
        // Read from LoginClient at build time, like the user id of the other requests here.
        req.tId = LoginClient.getInstance().getUserId();
        req.sResult = result;
        params.put("tReq", req);
    }

    @Override
    protected AntiCodeVerifyRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new AntiCodeVerifyRsp());
    }
}
