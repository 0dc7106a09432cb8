/*
 * Keeps the app's login state as a singleton on top of LoginCache and talks to the login server
 * through WupClient. Callers can exchange a WeChat code for open info, register or log in with a
 * third-party account, check a saved login, change the profile or log out. On success, the
 * WupCallback handlers store a signed token, credit, login method and profile, then switch
 * LoginCache's current uid. A current uid of -1 means logged out everywhere here, and clearLogin
 * and checkLoginValid's rejection path post a LogoutEvent on the default EventBus when they clear
 * it. getWeiXinUserInfo calls WeChat's user info endpoint directly with OkHttp and moves to a
 * second HTTP client after an SSL handshake failure.
 */
package com.welrivo.music.login;

import android.text.TextUtils;

import com.bytedance.bdtracker.WeChatTokenRequest;
import com.bytedance.bdtracker.LoginRequest;
import com.bytedance.bdtracker.HttpClientProvider;
import com.bytedance.bdtracker.LogoutRequest;
import com.bytedance.bdtracker.RegisterUserTask;
import com.bytedance.bdtracker.ModUserInfoRequest;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupCancelable;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.google.gson.Gson;
import com.welvarix.sys.ces.SessionSigner;
import com.welrivo.music.R;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.AppVersionInfo;
import com.welrivo.music.login.entity.LogoutEvent;
import com.welrivo.music.login.entity.WeiXinOpenInfo;
import com.welrivo.music.login.entity.WeiXinUserInfo;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.EServerErrorCode;
import com.welrivo.music.proto.wup.MY.LoginRsp;
import com.welrivo.music.proto.wup.MY.LogoutRsp;
import com.welrivo.music.proto.wup.MY.ModUserInfoRsp;
import com.welrivo.music.proto.wup.MY.RegisterUserRsp;
import com.welrivo.music.proto.wup.MY.UserId;
import com.welrivo.music.proto.wup.MY.UserProfile;
import com.welrivo.music.proto.wup.MY.WeChatTokenRsp;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录信息
 *
 */
public class LoginClient {

    /**
     * Created eagerly in the static block below, so getInstance never returns null and needs no
     * locking.
     */
    private static LoginClient instance;

    /** WeChat's open API address: a setting, so the start and the tests point it at this machine. */
    private static volatile String weiXinApiUrl = "https://api.weixin.qq.com/";

    static {
        instance = new LoginClient();
    }

    /**
     * Uid that cachedUserId was built for; it starts at -2, not the -1 logged-out marker, so the
     * first getUserId call builds an object even when nobody is logged in.
     */
    private long cachedUid = -2;
    private UserId cachedUserId;
    // https 出错后改用备用客户端
    private boolean sslFallback = false;

    private LoginClient() {
    }

    public static LoginClient getInstance() {
        return instance;
    }

    /**
     * Replaces the base that getWeiXinUserInfo puts directly in front of "sns/userinfo", so the
     * value needs a trailing slash like the default has.
     */
    public static void setWeiXinApiUrl(String url) {
        weiXinApiUrl = url;
    }

    /**
     * 获取当前uid
     */
    public long getUid() {
        return LoginCache.getCurrentUid();
    }

    /**
     * Returns a UserId cached per uid and rebuilt only when LoginCache's current uid differs from
     * cachedUid. A change of device id or version string alone is therefore not picked up, and
     * every caller gets the same object, so a change made by one caller is seen by the others.
     */
    public UserId getUserId() {
        long uid = LoginCache.getCurrentUid();
        if (uid == cachedUid) {
            return cachedUserId;
        }
        cachedUid = uid;

        UserId userId = new UserId();
        // While logged out, lUid keeps UserId's default instead of being set to -1, unlike
        // buildUserId.
        if (uid != -1) {
            userId.lUid = uid;
        }
        userId.sGuid = AppVersionInfo.getHiidoDeviceId();
        userId.sVersion = AppVersionInfo.getVersionString();
        cachedUserId = userId;
        return userId;
    }

    public boolean isLoggedIn() {
        return LoginCache.getCurrentUid() != -1;
    }

    /**
     * Does nothing when already logged out; otherwise the LogoutEvent carries the uid that was
     * current before the reset. No server call is made here.
     */
    public void clearLogin() {
        long uid = LoginCache.getCurrentUid();
        if (uid == -1) {
            return;
        }
        LoginCache.setCurrentUid(-1);
        EventBus.getDefault().post(new LogoutEvent(uid));
    }

    /**
     * Result of registerThirdLogin; newUser is true when the server's iNewUser is above zero, e.g.
     * 1 gives true and 0 gives false.
     */
    public static class RegisterResult extends LoginResult {
        public boolean newUser;

        @Override
        public String toString() {
            return "code:" + code + " msg:" + msg + " uid:" + uid + " isNewUser:" + newUser;
        }
    }

    /**
     * Shared result shape; code stays -1 and msg stays empty until a handler fills them from a
     * response.
     */
    public static class LoginResult {
        public int code = -1;
        public String msg = "";
        public long uid;

        @Override
        public String toString() {
            return "code:" + code + " msg:" + msg + " uid:" + uid;
        }
    }

    /**
     * 判断https的时候是否有异常
     */
    private boolean isSslError(Exception e) {
        // CertificateException and CertPathValidatorException both extend
        // GeneralSecurityException, so the last test already covers them. Of the four types, only
        // SSLHandshakeException is an IOException, so it is the only one that can match in
        // getWeiXinUserInfo's onFailure.
        return e instanceof SSLHandshakeException ||
                e instanceof CertificateException ||
                e instanceof CertPathValidatorException ||
                e instanceof GeneralSecurityException;
    }

    /**
     * Returns without calling the callback while logged out, so a caller waiting on it gets no
     * reply. Otherwise it only asks the server and leaves LoginCache untouched.
     */
    public void logout(final MainHandler.PairCallback<String, Boolean> callback) {
        long uid = LoginCache.getCurrentUid();
        if (uid == -1) {
            return;
        }
        requestLogout(callback);
    }

    public void getWeiXinUserInfo(final String openId, String accessToken, final MainHandler.Callback<WeiXinUserInfo> callback) {
        try {
            // Example: accessToken "t1" and openId "o1" give weiXinApiUrl +
            // "sns/userinfo?access_token=t1&openid=o1". String.format inserts both values exactly
            // as given, token first.
            String userInfoUrlFormat = weiXinApiUrl + "sns/userinfo?access_token=%s&openid=%s";
            String url = String.format(userInfoUrlFormat, accessToken, openId);
            Request request = new Request.Builder().url(url).build();
            Call call;
            // Nothing here resets sslFallback once it is set, so every later call goes through
            // HttpClientProvider's client instead of WupClient's.
            if (sslFallback) {
                call = HttpClientProvider.getInstance().getClient().newCall(request);
            } else {
                call = WupClient.getHttpClient().newCall(request);
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Delivers null whatever the cause. A handshake failure also switches later
                    // requests to the fallback client, but this request is not retried.
                    if (isSslError(e)) {
                        sslFallback = true;
                    }
                    MainHandler.deliver(callback, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed only when there is a callback. A body that fails
                    // to read or parse also delivers null, so null means failure to the caller.
                    if (callback != null) {
                        try {
                            String str = response.body().string();
                            Gson gson = new Gson();
                            WeiXinUserInfo info = gson.fromJson(str, WeiXinUserInfo.class);
                            MainHandler.deliver(callback, info);
                        } catch (Exception e) {
                            MainHandler.deliver(callback, null);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions while building or enqueueing the call are only logged; the callback is
            // not invoked on this path.
            if (isSslError(e)) {
                sslFallback = true;
            }
            e.printStackTrace();
        }
    }

    /**
     * 上传到服务器退出登陆
     */
    private void requestLogout(final MainHandler.PairCallback<String, Boolean> callback) {
        // Transport success with result code 0 or above delivers the success text and true. A
        // negative code delivers the server's sMsg, or the generic failure text when sMsg is
        // empty. No network gives the net_null text, and any other transport error gives the
        // failure text. A null callback is allowed, as checkLoginValid passes.
        WupClient.request(null, new LogoutRequest())
                .execute(CachePolicy.ONLY_NET, new WupCallback() {
                    @Override
                    public void onResponse(WupResponse response) {
                        if (response.getResponseCode() == ResponseCode.SUCCESS) {
                            int rspCode = response.getResultCode(LogoutRequest.class);
                            LogoutRsp rsp = (LogoutRsp) response.getResponse(LogoutRequest.class);
                            if (0 > rspCode) {
                                if (rsp != null && !TextUtils.isEmpty(rsp.sMsg)) {
                                    if (callback != null) {
                                        MainHandler.deliverPair(callback, rsp.sMsg, false);
                                    }
                                } else {
                                    if (callback != null) {
                                        MainHandler.deliverPair(callback, AppContext.getApplication().getString(R.string.str_fail_to_logout), false);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    MainHandler.deliverPair(callback, AppContext.getApplication().getString(R.string.str_success_to_logout), true);
                                }
                            }
                        } else if (response.getResponseCode() == ResponseCode.ERR_NET_NULL) {
                            if (callback != null) {
                                MainHandler.deliverPair(callback, AppContext.getApplication().getString(R.string.net_null), false);
                            }
                        } else {
                            if (callback != null) {
                                MainHandler.deliverPair(callback, AppContext.getApplication().getString(R.string.str_fail_to_logout), false);
                            }
                        }
                    }
                });
    }

    /**
     * Unlike getUserId, builds a fresh object on each call and sets lUid even when uid is -1.
     */
    public UserId buildUserId(long uid) {
        UserId userId = new UserId();
        userId.lUid = uid;
        userId.sGuid = AppVersionInfo.getHiidoDeviceId();
        userId.sVersion = AppVersionInfo.getVersionString();
        return userId;
    }

    public String getSessionKey() {
        // Looks up the token stored for the current uid; when logged out, the lookup is keyed by
        // -1.
        return LoginCache.getAccessToken(LoginCache.getCurrentUid());
    }

    /**
     * The callback always receives a WeiXinOpenInfo. Its fields are filled only on transport
     * success with a result code of 0 or above and a reply present; otherwise a toast explains the
     * failure and the fields keep their defaults. The callback is called directly rather than
     * through MainHandler.
     */
    public void requestWeiXinOpenInfo(String code, final MainHandler.Callback<WeiXinOpenInfo> callback) {
        //将code值发往服务器，获得openId等
        WupClient.request(null, new WeChatTokenRequest(code))
                .execute(CachePolicy.ONLY_NET, new WupCallback() {
                    @Override
                    public void onResponse(WupResponse response) {
                        WeiXinOpenInfo openInfo = new WeiXinOpenInfo();
                        if (response.getResponseCode() == ResponseCode.SUCCESS) {
                            WeChatTokenRsp rsp = (WeChatTokenRsp) response.getResponse(WeChatTokenRequest.class);
                            int rspCode = response.getResultCode(WeChatTokenRequest.class);
                            if (0 > rspCode || rsp == null) {
                                String errMsg = AppContext.getApplication().getString(R.string.str_wx_credit_fail);
                                // With a reply, the toast shows the server's error code and
                                // message; without one, it shows the generic failure text.
                                ToastUtil.showShort(rsp != null ? AppContext.getApplication().getString(R.string.str_wx_fail_to_get_credit, rsp.iErrCode, rsp.sErrMsg) : errMsg);
                            } else {
                                openInfo.openid = rsp.sOpenId;
                                openInfo.access_token = rsp.sAccessToken;
                                openInfo.refresh_token = rsp.sRefreshToken;
                                // expires_in is kept as text, e.g. iExpires 7200 becomes "7200".
                                openInfo.expires_in = String.valueOf(rsp.iExpires);
                                openInfo.unionid = rsp.sUnionId;
                                openInfo.scope = rsp.sScope;
                            }
                        } else if (response.getResponseCode() == ResponseCode.ERR_NET_NULL) {
                            ToastUtil.showShort(AppContext.getApplication().getString(R.string.str_net_null));
                        } else {
                            ToastUtil.showShort(AppContext.getApplication().getString(R.string.str_wx_credit_fail));
                        }
                        if (callback != null) {
                            callback.onResult(openInfo);
                        }
                    }
                });
    }

    /**
     * Any type other than QQ, WEIBO included, registers as a WeChat login. The request is tagged
     * with this singleton's hashCode(), the same tag loginThirdParty and modifyUserInfo use, and
     * the returned handle lets the caller cancel it.
     */
    public WupCancelable registerThirdLogin(final ThirdLoginType type, final String openId, final String accessToken,
                                            final MainHandler.Callback<RegisterResult> callback) {
        //注册
        final ELoginType loginType = type == ThirdLoginType.QQ ? ELoginType.ELOGIN_QQ : ELoginType.ELOGIN_WEIXIN;
        WupRequest request = new RegisterUserTask(LoginCache.getCurrentUserId(), openId, accessToken, loginType, true);

        WupCancelable cancelable = WupClient.request(hashCode(), request);
        cancelable.execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {

                int code = response.getResultCode(RegisterUserTask.class);
                RegisterUserRsp rsp = (RegisterUserRsp) response.getResponse(RegisterUserTask.class);
                RegisterResult result = new RegisterResult();
                // Success needs result code 0 and a non-null reply, and then reads
                // rsp.tProfile.tBase without further checks.
                if (code == 0 && rsp != null) {
                    result.msg = rsp.sMsg;
                    result.code = code;
                    if (code == 0) {
                        result.newUser = rsp.iNewUser > 0;
                        result.uid = rsp.tProfile.tBase.lUid;
                        // Token and credit are both the signature of the uid's decimal text, e.g.
                        // uid 1001 signs "1001". They are stored before setCurrentUid, so
                        // getSessionKey, which looks up by current uid, finds a token as soon as
                        // the switch happens.
                        LoginCache.saveAccessToken(result.uid, SessionSigner.sign(String.valueOf(result.uid)));
                        LoginCache.saveCredit(result.uid, SessionSigner.sign(String.valueOf(rsp.tProfile.tBase.lUid)));
                        LoginCache.saveOpenId(result.uid, openId);
                        LoginCache.setCurrentUid(result.uid);
                        LoginCache.saveLoginMethod(result.uid, loginType);
                        LoginCache.saveUserProfile(rsp.tProfile);
                    }
                    MainHandler.deliver(callback, result);
                } else {
                    result.code = code;
                    // On failure, code keeps the server's result code, which is 0 when only the
                    // reply is missing, and msg falls back to a fixed text when there is no reply.
                    result.msg = rsp == null ? "注册请求失败" : rsp.sMsg;
                    MainHandler.deliver(callback, result);
                }
            }
        });
        return cancelable;
    }

    /**
     * The callback must be non-null, since every branch calls it with the raw result code and
     * reply. Only code 0 with a reply stores the session, the same way registerThirdLogin does.
     * isReg and isAddAccount reach LoginRequest unchanged, and uid becomes the request's UserId
     * through buildUserId.
     */
    public void loginThirdParty(final ThirdLoginType type,
                                final boolean isReg, final boolean isAddAccount, long uid, final MainHandler.PairCallback<Integer, LoginRsp> callback) {
        UserId userId = LoginClient.getInstance().buildUserId(uid);
        final ELoginType loginType = type == ThirdLoginType.QQ ? ELoginType.ELOGIN_QQ : ELoginType.ELOGIN_WEIXIN;
        LoginRequest request = new LoginRequest(userId, loginType, isReg, isAddAccount);

        WupClient.request(hashCode(), request).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                int code = response.getResultCode(LoginRequest.class);
                LoginRsp rsp = (LoginRsp) response.getResponse(LoginRequest.class);
                if (code == 0 && rsp != null) {
                    LoginCache.saveAccessToken(rsp.tProfile.tBase.lUid,
                            SessionSigner.sign(String.valueOf(rsp.tProfile.tBase.lUid)));
                    LoginCache.saveCredit(rsp.tProfile.tBase.lUid,
                            SessionSigner.sign(String.valueOf(rsp.tProfile.tBase.lUid)));
                    LoginCache.saveLoginMethod(rsp.tProfile.tBase.lUid, loginType);
                    LoginCache.setCurrentUid(rsp.tProfile.tBase.lUid);
                    LoginCache.saveUserProfile(rsp.tProfile);
                    callback.onResult(code, rsp);
                } else if (code == EServerErrorCode._E_ERROR_CODE_NOT_EXIST) {
                    callback.onResult(code, rsp);
                } else {
                    callback.onResult(code, rsp);
                }
            }
        });
    }

    /**
     * 检查登陆是否有效，用于刷新token
     */
    public void checkLoginValid(final MainHandler.PairCallback<LoginResult, Boolean> callback) {
        // Only an invalid-token or account-not-exist code ends the session. The local uid is
        // cleared, a LogoutEvent is posted, the caller gets the message with false, and a logout
        // is sent to the server without a callback. Any other code, success included, leaves the
        // callback uncalled.
        MainHandler.PairCallback<Integer, LoginRsp> listener = new MainHandler.PairCallback<Integer, LoginRsp>() {
            @Override
            public void onResult(Integer code, LoginRsp rsp) {
                String msg = null;
                switch (code) {
                    case EServerErrorCode._E_ERROR_INVALID_TOKEN:
                        msg = AppContext.getApplication().getString(R.string.str_credit_invalid_login_again);
                        break;
                    case EServerErrorCode._E_ERROR_CODE_NOT_EXIST:
                        msg = AppContext.getApplication().getString(R.string.str_account_not_exist);
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                    LoginResult result = new LoginResult();
                    result.msg = msg;
                    // The result and event carry the uid from the reply's profile, or -1 when any
                    // level of it is missing, which need not be the uid that was current.
                    result.uid = rsp == null || rsp.tProfile == null || rsp.tProfile.tBase == null ? -1 : rsp.tProfile.tBase.lUid;
                    LoginCache.setCurrentUid(-1);

                    EventBus.getDefault().post(new LogoutEvent(result.uid));

                    if (callback != null) {
                        callback.onResult(result, false);
                    }

                    requestLogout(null);
                }
            }
        };
        // Nothing happens while logged out. A missing credit just clears the current uid, with no
        // LogoutEvent and no callback.
        long uid = LoginCache.getCurrentUid();
        if (uid == -1) {
            return;
        }
        int loginType = LoginCache.getLoginMethod(uid);
        String credit = LoginCache.getCredit(uid);
        if (TextUtils.isEmpty(credit)) {
            LoginCache.setCurrentUid(-1);
            return;
        }
        // The stored login method is compared with the QQ value, and any other value is retried as
        // WeChat. On success, loginThirdParty saves the token, credit and profile again.
        loginThirdParty(loginType == ELoginType._ELOGIN_QQ ? ThirdLoginType.QQ : ThirdLoginType.WEIXIN,
                false, false, uid, listener);
    }

    /**
     * On success, profile.tBase is replaced by the server's copy when one is sent, which changes
     * the caller's profile object. Its uid then keys the fresh token and credit and becomes the
     * current uid. Both branches give the callback the reply and code, so callers must check the
     * code themselves.
     */
    public void modifyUserInfo(final ELoginType loginType, final UserId userId, final UserProfile profile, int modifyFlags,
                               final MainHandler.PairCallback<ModUserInfoRsp, Integer> callback) {
        ModUserInfoRequest request = new ModUserInfoRequest(userId, profile, modifyFlags);
        WupClient.request(hashCode(), request).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                int code = response.getResultCode(ModUserInfoRequest.class);
                ModUserInfoRsp rsp = (ModUserInfoRsp) response.getResponse(ModUserInfoRequest.class);
                if (code == 0 && rsp != null) {
                    if (rsp.tBase != null) {
                        profile.tBase = rsp.tBase;
                    }
                    LoginCache.saveAccessToken(profile.tBase.lUid, SessionSigner.sign(String.valueOf(profile.tBase.lUid)));
                    LoginCache.saveCredit(profile.tBase.lUid, SessionSigner.sign(String.valueOf(profile.tBase.lUid)));
                    LoginCache.saveLoginMethod(profile.tBase.lUid, loginType);
                    LoginCache.setCurrentUid(profile.tBase.lUid);
                    LoginCache.saveUserProfile(profile);
                    if (callback != null) {
                        callback.onResult(rsp, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(rsp, code);
                    }
                }
            }
        });
    }

    /**
     * WEIBO has no login type of its own: both mapping sites send it as a WeChat login.
     */
    public enum ThirdLoginType {
        QQ, WEIXIN, WEIBO
    }
}
