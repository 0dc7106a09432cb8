/*
 * Builds and parses a WUP login call to the "myui" servant's "login" function. The constructor
 * captures the user id, login type and flags, and looks up a cached open id. buildRequest packs
 * these into a LoginReq and, when push is enabled, sends separate push-token registrations.
 * parseResponse decodes the LoginRsp and, on a non-negative result, updates the login cache and
 * announces the login over the default EventBus.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.EPushTokenPlatform;
import com.welrivo.music.proto.wup.MY.LoginReq;
import com.welrivo.music.proto.wup.MY.LoginRsp;
import com.welrivo.music.proto.wup.MY.UserId;
import com.welrivo.music.push.PushTokenStore;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends WupRequest<LoginRsp> {
    /**
     * Defaults to true, but the constructor always overwrites it; it is only carried into the
     * LoginEvent.
     */
    private boolean needAutoLogin = true;
    public String openId;
    private ELoginType loginType;
    private boolean pushEnabled;
    private UserId userId;

    public LoginRequest(UserId userId, ELoginType loginType, boolean pushEnabled, boolean autoLogin){
        needAutoLogin = autoLogin;
        this.loginType = loginType;
        this.pushEnabled = pushEnabled;
        this.userId = userId;
        // Without a user id the open id stays null, so a QQ or WeChat request would send a null
        // sOpenId.
        if(userId != null) {
            openId = LoginCache.getOpenId(userId.lUid);
        }
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.servantName = "myui";
        params.functionName = "login";

        LoginReq loginReq = new LoginReq();
        loginReq.tId = userId;
        loginReq.iLoginType = loginType.value();

        // QQ and WeChat logins carry the cached open id
        if (loginReq.iLoginType == ELoginType._ELOGIN_QQ || loginReq.iLoginType == ELoginType._ELOGIN_WEIXIN) {
            loginReq.sOpenId = openId;
        }
        params.put("tReq", loginReq);

        // Each non-empty push token is registered by its own request, sent apart from the login
        // packet, with its push platform.
        if(pushEnabled) {
            String baiduToken = PushTokenStore.getBaiduToken();
            String xiaomiToken = PushTokenStore.getXiaomiToken();
            String umengToken = PushTokenStore.getUmengToken();

            Map<Integer, String> tokens = new HashMap<>();

            if (!TextUtils.isEmpty(baiduToken)) {
                tokens.put(EPushTokenPlatform._E_PUSH_PLAT_BAIDU, baiduToken);
                // Each registration is sent at once with network only and no callback, every time
                // the request is built, whether or not the login itself succeeds.
                WupClient.request(null, new PushRegisterRequest(baiduToken, EPushTokenPlatform._E_PUSH_PLAT_BAIDU, userId)).execute(CachePolicy.ONLY_NET, null);
            }
            if (!TextUtils.isEmpty(xiaomiToken)) {
                tokens.put(EPushTokenPlatform._E_PUSH_PLAT_MI, xiaomiToken);
                WupClient.request(null, new PushRegisterRequest(xiaomiToken, EPushTokenPlatform._E_PUSH_PLAT_MI, userId)).execute(CachePolicy.ONLY_NET, null);
            }
            if (!TextUtils.isEmpty(umengToken)) {
                tokens.put(EPushTokenPlatform._E_PUSH_PLAT_UMENG, umengToken);
                WupClient.request(null, new PushRegisterRequest(umengToken, EPushTokenPlatform._E_PUSH_PLAT_UMENG, userId)).execute(CachePolicy.ONLY_NET, null);
            }
        }
    }

    @Override
    protected LoginRsp parseResponse(DataFrom from, int result, UniPacket packet) {
        LoginRsp resp = null;
        // A non-negative result counts as success. For example, result 0 with a decoded tRsp saves
        // the profile, marks this uid as current, records the login type and then posts the event,
        // in that order, so listeners see the cache already updated.
        if(result >= 0) {
            resp = packet.getByClass("tRsp", new LoginRsp());
            if(resp != null) {
                LoginCache.saveUserProfile(resp.tProfile);
                LoginCache.setCurrentUid(userId.lUid);
                LoginCache.saveLoginMethod(userId.lUid, loginType);
                EventBus.getDefault().post(new LoginEvent(userId.lUid, loginType, pushEnabled, needAutoLogin));
            }
        } else {
            // A failure still decodes tRsp so the caller can inspect the server's reply, but
            // nothing is cached and no event is posted.
            resp = packet.getByClass("tRsp", new LoginRsp());
        }
        return resp;
    }
}
