/*
 * Builds the call that deletes one of the user's moments. The constructor keeps its id,
 * buildRequest sends it with the current user id as a RemoveMomentReq under tReq, and
 * parseResponse decodes tRsp into a RemoveMomentRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.RemoveMomentReq;
import com.welrivo.music.proto.wup.MY.RemoveMomentRsp;

/**
 * Removes one of the user's moments ("removeMoment").
 */
public class RemoveMomentRequest extends WupRequest<RemoveMomentRsp> {
    /**
     * Moment to delete; sent as lMomId without checking.
     */
    private final long momId;

    public RemoveMomentRequest(long momId) {
        this.momId = momId;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "removeMoment";
        RemoveMomentReq req = new RemoveMomentReq();
        // Read from LoginClient at build time, so the user sent is the one logged in then.
        req.tId = LoginClient.getInstance().getUserId();
        req.lMomId = momId;
        params.put("tReq", req);
    }

    @Override
    protected RemoveMomentRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new RemoveMomentRsp());
    }
}
