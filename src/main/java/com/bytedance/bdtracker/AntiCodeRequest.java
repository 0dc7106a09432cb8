/*
 * Builds the WUP call that fetches an anti-cheat challenge for the logged-in user. buildRequest
 * puts an AntiCodeReq holding the current user id under the key tReq. parseResponse reads the
 * reply's tRsp entry into a new AntiCodeRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.AntiCodeReq;
import com.welrivo.music.proto.wup.MY.AntiCodeRsp;

/**
 * Asks the server for an anti-cheat challenge ("antiCode").
 */
public class AntiCodeRequest extends WupRequest<AntiCodeRsp> {

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "antiCode";
        AntiCodeReq req = new AntiCodeReq();
        // The id is read each time buildRequest runs, so it follows the login state at that
        // moment, not when the request object was made.
        req.tId = LoginClient.getInstance().getUserId();
        params.put("tReq", req);
    }

    @Override
    protected AntiCodeRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new AntiCodeRsp());
    }
}
