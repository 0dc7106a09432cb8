/*
 * Fetches the moment categories. The constructor keeps a number naming the asking screen,
 * buildRequest sends it as iFrom with the current user id in a MomentClassifyReq under tReq, and
 * parseResponse decodes tRsp into a MomentClassifyRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.MomentClassifyReq;
import com.welrivo.music.proto.wup.MY.MomentClassifyRsp;

/**
 * Loads the moment categories ("momentClassify"); from tells which screen asks.
 */
public class MomentClassifyRequest extends WupRequest<MomentClassifyRsp> {
    /**
     * Passed through unchanged; no value is checked here.
     */
    private final int from;

    public MomentClassifyRequest(int from) {
        this.from = from;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "momentClassify";
        MomentClassifyReq req = new MomentClassifyReq();
        req.tId = LoginClient.getInstance().getUserId();
        req.iFrom = from;
        params.put("tReq", req);
    }

    /**
     * Inside this method the DataFrom parameter from hides the int field of the same name, so any
     * use of from here means the parameter.
     */
    @Override
    protected MomentClassifyRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new MomentClassifyRsp());
    }
}
