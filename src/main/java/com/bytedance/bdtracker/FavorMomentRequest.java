/*
 * Builds the call that marks or unmarks one moment as a favourite. The constructor keeps the
 * moment id and the flag, buildRequest sends them with the current user id as a FavorMomentReq
 * under tReq, and parseResponse decodes tRsp into a FavorMomentRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.FavorMomentReq;
import com.welrivo.music.proto.wup.MY.FavorMomentRsp;

/**
 * Sets or clears the favourite mark of a moment for the user ("favorMoment"); favor is 1 or 0.
 */
public class FavorMomentRequest extends WupRequest<FavorMomentRsp> {
    private final long momId;
    /**
     * Sent as iFavorites without any range check; the class comment gives 1 to set and 0 to clear.
     */
    private final int favor;

    public FavorMomentRequest(long momId, int favor) {
        this.momId = momId;
        this.favor = favor;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "favorMoment";
        FavorMomentReq req = new FavorMomentReq();
        // Taken from LoginClient at build time, not stored alongside the moment id.
        req.tId = LoginClient.getInstance().getUserId();
        req.lMomId = momId;
        req.iFavorites = favor;
        params.put("tReq", req);
    }

    @Override
    protected FavorMomentRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new FavorMomentRsp());
    }
}
