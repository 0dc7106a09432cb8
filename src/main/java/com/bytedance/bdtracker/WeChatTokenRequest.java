/*
 * Builds a WUP call named weChatToken that carries the logged-in user's id and a WeChat auth code
 * in a WeChatTokenReq under key tReq, and reads the answer under key tRsp into a WeChatTokenRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.WeChatTokenReq;
import com.welrivo.music.proto.wup.MY.WeChatTokenRsp;

/**
 * Trades a WeChat auth code for the open id and token ("weChatToken").
 */
public class WeChatTokenRequest extends WupRequest<WeChatTokenRsp> {
    private final String code;

    public WeChatTokenRequest(String code) {
        this.code = code;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "weChatToken";
        WeChatTokenReq req = new WeChatTokenReq();
        req.tId = LoginClient.getInstance().getUserId();
        // The code is sent exactly as passed to the constructor.
        req.sCode = code;
        params.put("tReq", req);
    }

    @Override
    protected WeChatTokenRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // The result code and the data source are not looked at before the response is read.
        return packet.getByClass("tRsp", new WeChatTokenRsp());
    }
}
