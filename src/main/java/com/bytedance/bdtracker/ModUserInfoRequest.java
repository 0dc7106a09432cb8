/*
 * Builds the profile-change call in one of two forms. The first is a general change, whose
 * modification type picks the parts of the profile to apply, for a given or the current user. The
 * second is a phone change that carries the texted SMS code. buildRequest fills one ModUserInfoReq
 * from whichever fields the constructor set, and parseResponse decodes tRsp into a ModUserInfoRsp.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.EModUserInfo;
import com.welrivo.music.proto.wup.MY.ModUserInfoReq;
import com.welrivo.music.proto.wup.MY.ModUserInfoRsp;
import com.welrivo.music.proto.wup.MY.UserId;
import com.welrivo.music.proto.wup.MY.UserProfile;

/**
 * Changes the user's profile ("modUserInfo"): the parts named by the modification type, or the
 * phone number with the texted verification code.
 */
public class ModUserInfoRequest extends WupRequest<ModUserInfoRsp> {
    /**
     * Null means the current user, resolved at build time.
     */
    private final UserId userId;
    private final UserProfile profile;
    private final int modType;
    /**
     * Null except in the phone form.
     */
    private final String smsCode;

    public ModUserInfoRequest(UserId userId, UserProfile profile, int modType) {
        this.userId = userId;
        this.profile = profile;
        this.modType = modType;
        this.smsCode = null;
    }

    /**
     * Phone form: the type is fixed to the phone modification and the user is left null, so the
     * logged-in user is sent.
     */
    public ModUserInfoRequest(UserProfile profile, String smsCode) {
        this.userId = null;
        this.profile = profile;
        this.modType = EModUserInfo._E_USER_PHONE;
        this.smsCode = smsCode;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "modUserInfo";
        ModUserInfoReq req = new ModUserInfoReq();
        // An explicit id wins; the phone form, with userId null, falls back to LoginClient's id.
        req.tId = userId != null ? userId : LoginClient.getInstance().getUserId();
        // Only the base part of the profile is sent; a null profile sends a null tBase rather than
        // throwing.
        req.tBase = profile == null ? null : profile.tBase;
        req.eMod = modType;
        req.sSMSCode = smsCode;
        params.put("tReq", req);
    }

    @Override
    protected ModUserInfoRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        return packet.getByClass("tRsp", new ModUserInfoRsp());
    }
}
