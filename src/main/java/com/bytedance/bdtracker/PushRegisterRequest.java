package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.proto.wup.MY.PushBindReq;
import com.welrivo.music.proto.wup.MY.UserId;

/**
 * Binds a push service's device token to the user ("pushBind"); platform is an
 * EPushTokenPlatform value. The reply carries only the result code.
 */
public class PushRegisterRequest extends WupRequest<Void> {
    private final String token;
    private final int platform;
    private final UserId userId;

    public PushRegisterRequest(String token, int platform, UserId userId) {
        this.token = token;
        this.platform = platform;
        this.userId = userId;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "pushBind";
        PushBindReq req = new PushBindReq();
        req.tId = userId;
        req.iPlatform = platform;
        req.sDeviceToken = token;
        params.put("tReq", req);
    }

    @Override
    protected Void parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return null;
    }
}
