/*
 * Requests one page of moments of a list type. The constructor keeps the type, a paging cursor and
 * an optional user id. buildRequest sends all three with the current user id as a MomentListReq
 * under tReq, and parseResponse decodes tRsp into a MomentListRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.MomentListReq;
import com.welrivo.music.proto.wup.MY.MomentListRsp;

/**
 * Loads one page of moments of a list type ("momentList"), from nextId on; the user lists also send the user id.
 */
public class MomentListRequest extends WupRequest<MomentListRsp> {
    private final int type;
    /**
     * Cursor sent as lNextId; this class puts no rule on its value.
     */
    private final long nextId;
    private final long userId;

    public MomentListRequest(int type, long nextId) {
        // Lists not tied to a user send lUserId 0.
        this(type, nextId, 0L);
    }

    public MomentListRequest(int type, long nextId, long userId) {
        this.type = type;
        this.nextId = nextId;
        this.userId = userId;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "momentList";
        MomentListReq req = new MomentListReq();
        req.tId = LoginClient.getInstance().getUserId();
        req.iType = type;
        req.lNextId = nextId;
        // Always sent, even when it is the 0 from the two-argument constructor.
        req.lUserId = userId;
        params.put("tReq", req);
    }

    @Override
    protected MomentListRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new MomentListRsp());
    }
}
