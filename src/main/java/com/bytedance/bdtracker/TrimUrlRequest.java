/*
 * Builds a WUP call named trimUrl that carries the logged-in user's id and the link in a
 * TrimUrlReq under key tReq, and reads the answer under key tRsp into a TrimUrlRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.TrimUrlReq;
import com.welrivo.music.proto.wup.MY.TrimUrlRsp;

/**
 * Asks the server for the media address behind a shared link ("trimUrl").
 */
public class TrimUrlRequest extends WupRequest<TrimUrlRsp> {
    private final String url;

    public TrimUrlRequest(String url) {
        this.url = url;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "trimUrl";
        TrimUrlReq req = new TrimUrlReq();
        req.tId = LoginClient.getInstance().getUserId();
        // The link is sent as given to the constructor, with no check for null or empty.
        req.sReqUrl = url;
        params.put("tReq", req);
    }

    @Override
    protected TrimUrlRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // Neither resultCode nor from is checked, so the packet is read whatever the result code.
        return packet.getByClass("tRsp", new TrimUrlRsp());
    }
}
