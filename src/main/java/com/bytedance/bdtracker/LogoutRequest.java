/*
 * Builds the logout call. buildRequest sends only the current user id as a LogoutReq under tReq,
 * and parseResponse decodes tRsp into a LogoutRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.LogoutReq;
import com.welrivo.music.proto.wup.MY.LogoutRsp;

/**
 * Tells the server the current user logs out ("logout").
 */
public class LogoutRequest extends WupRequest<LogoutRsp> {

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "logout";
        LogoutReq req = new LogoutReq();
        // The id sent is whatever LoginClient holds when the request is built; building after the
        // local session is cleared would send that cleared state instead.
        req.tId = LoginClient.getInstance().getUserId();
        params.put("tReq", req);
    }

    @Override
    protected LogoutRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new LogoutRsp());
    }
}
