/*
 * Sends a user-registration call over WUP. buildRequest targets function registerUser on servant
 * myui and packs the user id, login type, open id and access token into a RegisterUserReq under
 * key tReq. parseResponse decodes the reply stored under tRsp into a RegisterUserRsp and ignores
 * the result code and data source.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.RegisterUserReq;
import com.welrivo.music.proto.wup.MY.RegisterUserRsp;
import com.welrivo.music.proto.wup.MY.UserId;

public class RegisterUserTask extends WupRequest<RegisterUserRsp>
{

    private UserId userId;
    public String openId;
    public String accessToken;
    private ELoginType loginType;

    public RegisterUserTask(UserId tId, String openId, String accessToken, ELoginType loginType, boolean online) {
        userId = tId;
        this.openId = openId;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }

    @Override
    protected void buildRequest(RequestParams params){
        params.servantName = "myui";
        params.functionName = "registerUser";
        RegisterUserReq registerUserReq = new RegisterUserReq();
        registerUserReq.tId = userId;
        // The login type is sent as its numeric value, so loginType must be non-null by the time
        // the request is built.
        registerUserReq.iLoginType = loginType.value();
        registerUserReq.sOpenId = openId;
        registerUserReq.sAccessToken = accessToken;
        params.put("tReq", registerUserReq);
    }

    @Override
    protected RegisterUserRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new RegisterUserRsp());
    }
}
