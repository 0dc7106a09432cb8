/*
 * Runs QQ and Weixin login for one activity. It starts SDK authorization and exchanges the
 * returned openid and token through LoginClient.registerThirdLogin. For a new user it first sends
 * the third-party nickname and avatar through modifyUserInfo. finishLogin is the shared end step:
 * it posts a LoginEvent, starts the anti-code request, fetches user info and finishes the
 * activity. The constructor registers on EventBus, which delivers Weixin results; QQ results
 * arrive through onActivityResult, and destroy must be called to cancel requests and unregister.
 * Static listener classes hold the helper through weak references, so pending callbacks do not
 * keep it reachable.
 */
package com.welrivo.music.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.bdtracker.AntiCodeRequest;
import com.bytedance.bdtracker.AntiCodeVerifyRequest;
import com.bytedance.bdtracker.Logger;
import com.dw.android.itna.DwItna;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupCancelable;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.common.ui.CommonAlertDialog;
import com.welrivo.music.common.ui.LoadingView;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.UrlStringUtils;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.login.entity.WeiXinAuthRespEvent;
import com.welrivo.music.login.entity.WeiXinOpenInfo;
import com.welrivo.music.login.entity.WeiXinUserInfo;
import com.welrivo.music.proto.wup.MY.AntiCodeRsp;
import com.welrivo.music.proto.wup.MY.AntiCodeVerifyRsp;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.EModUserInfo;
import com.welrivo.music.proto.wup.MY.ModUserInfoRsp;
import com.welrivo.music.proto.wup.MY.UserBase;
import com.welrivo.music.proto.wup.MY.UserId;
import com.welrivo.music.proto.wup.MY.UserProfile;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 微信qq第三方登录辅助类
 */
public class ThirdLoginHelper {
    /**
     * Passed as the last argument of every LoginEvent from finishLogin; each login call overwrites
     * it with its refreshAfterLogin value.
     */
    private boolean refreshAfterLogin = true;
    /**
     * Source of contexts and host of dialogs; finishLogin finishes it.
     */
    private Activity activity;
    /**
     * Created lazily by getQqListener and reused for login, activity results and destroy.
     */
    private QqAuthListener qqListener;

    /**
     * Set when a login starts; finishLogin passes it to fetchUserInfo to choose which profile
     * fetch to run.
     */
    private LoginClient.ThirdLoginType thirdLoginType;//第三方登录的类型
    /**
     * Filled only on the Weixin path once open info arrives; new-user registration and
     * fetchUserInfo read it later.
     */
    private String openId;//第三方的openId
    /**
     * Set together with openId from the same Weixin open info.
     */
    private String accessToken;//第三方的accessToken

    /**
     * Created and registered with the app id on the first loginWithWeixin call.
     */
    private IWXAPI wxApi;
    private Tencent tencent;// qq

    /**
     * Created lazily by either showLoadingDialog or setLoadingMessage; dismissLoading does nothing
     * while it is null.
     */
    private LoadingView loadingDialog;

    public ThirdLoginHelper(Activity activity) {
        this.activity = activity;
        // Needed so onWeixinAuthFinish receives events; destroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the QQ authorization result. It sets the openid and token on the Tencent instance,
     * registers them with the backend, and then either finishes the login or, for a new user,
     * fetches the QQ profile first.
     */
    private static class QqAuthListener implements IUiListener {

        final Tencent tencent;
        private WeakReference<ThirdLoginHelper> helperRef;
        /**
         * Pending registration request, kept so cancel() can abort it.
         */
        private WupCancelable request;

        QqAuthListener(@NonNull ThirdLoginHelper helper) {
            // Captures the Tencent instance, creating it if needed, so the callbacks use the same
            // one as the login.
            tencent = helper.getTencent();
            helperRef = new WeakReference<ThirdLoginHelper>(helper);
        }

        public void onComplete(Object response) {
            final Tencent qq = tencent;

            final ThirdLoginHelper helper = helperRef.get();
            try {
                // The cast and getString calls throw on a non-JSON response or a missing key; the
                // catch only hides the loading dialog and shows no toast.
                JSONObject json = (JSONObject) response;
                String openid = json.getString("openid");
                String accessToken = json.getString("access_token");
                String expires = json.getString("expires_in");
                // Setting the token here makes qq.getQQToken(), used by UserInfo below, carry it.
                qq.setOpenId(openid);
                qq.setAccessToken(accessToken, expires);

                if (helper != null) {
                    helper.setLoadingMessage(AppContext.getApplication().getString(R.string.str_login_ing));
                }

                request =
                        LoginClient.getInstance().registerThirdLogin(LoginClient.ThirdLoginType.QQ, openid,
                                accessToken, new MainHandler.Callback<LoginClient.RegisterResult>() {
                            @Override
                            public void onResult(final LoginClient.RegisterResult rst) {
                                // The helper is fetched again because it may have been collected
                                // while the request was pending; with no helper and code 0 nothing
                                // happens.
                                final ThirdLoginHelper currentHelper = helperRef.get();
                                if (rst.code == 0) {// 注册成功
                                    // New users go through QqRegisterListener, which registers the
                                    // profile before calling finishLogin.
                                    if (currentHelper != null && rst.newUser) { //新用户

                                        Logger.log("QQ isNewUser is true !!-->" + rst.uid);

                                        UserInfo qqUserInfo =
                                                new UserInfo(currentHelper.activity.getApplicationContext(),
                                                        qq.getQQToken());
                                        qqUserInfo.getUserInfo(new QqRegisterListener(currentHelper, rst.uid));

                                    } else if (currentHelper != null && !rst.newUser) {//老用户

                                        Logger.log("QQ isNewUser is false !!-->" + rst.uid);

                                        currentHelper.finishLogin(rst.uid);

                                    }
                                } else {
                                    // A non-zero code always shows an error toast with the code,
                                    // even when the helper is gone.
                                    if (currentHelper != null) {
                                        currentHelper.dismissLoading();
                                    }
                                    ToastUtil.showError(AppContext.getApplication()
                                            .getString(R.string.str_qq_oauth_fail_tag_1, rst.code));
                                }
                            }
                        });
            } catch (Exception e) {
                if (helper != null) {
                    helper.dismissLoading();
                }
            }
        }

        /**
         * onError and onCancel only show a toast and leave the loading dialog as it is.
         */
        public void onError(UiError uiError) {
            ToastUtil.showShort(AppContext.getApplication().getString(R.string.str_qq_oauth_login_fail));
        }

        public void onCancel() {
            ToastUtil.showShort(AppContext.getApplication().getString(R.string.str_qq_oauth_cancel));
        }

        public void cancel() {
            // Clears the field so a second cancel does nothing.
            if (request != null) {
                request.cancel();
                request = null;
            }
        }
    }

    /**
     * Returns one shared listener, used by login, onActivityResult and destroy.
     */
    private QqAuthListener getQqListener() {
        if (qqListener == null) {
            qqListener = new QqAuthListener(this);
        }
        return qqListener;
    }

    /**
     * Synchronized on the helper; it creates the instance once and reuses it afterwards.
     */
    private synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }

        return tencent;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(activity);
        }
        loadingDialog.showDefault();
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * 设置加载对话框文本
     *
     * @param message 显示的文本
     */
    public void setLoadingMessage(String message) {
        // Creates the dialog when needed, because the Weixin path reaches here without
        // showLoadingDialog ever being called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(activity);
        }
        loadingDialog.show(message);
    }

    /**
     * 完成登陆
     *
     * @param uid 用户id
     */
    private void finishLogin(final long uid) {
        // A non-positive uid returns at once: no dialog hiding, no event, no finish.
        if (uid <= 0) return;
        dismissLoading();

        int loginMethod = LoginCache.getLoginMethod(uid);
        // Only the QQ code maps to QQ. Example: a uid with no saved method reads -1, which yields
        // ELOGIN_WEIXIN.
        ELoginType loginType = loginMethod == ELoginType._ELOGIN_QQ ? ELoginType.ELOGIN_QQ : ELoginType.ELOGIN_WEIXIN;
        // Posted before the activity finishes; the last flag comes from the most recent login
        // call.
        EventBus.getDefault().post(new LoginEvent(uid, loginType, true, refreshAfterLogin));
        requestAntiCode(AppContext.getApplication());
        // Uses the thirdLoginType set by the login call that started this flow.
        fetchUserInfo(thirdLoginType);
        // The activity finishes right away, while the anti-code and user-info requests may still
        // be pending.
        activity.finish();
    }

    /**
     * 微信登录
     *
     * @param refreshAfterLogin 登录事件的标记
     */
    public void loginWithWeixin(boolean refreshAfterLogin) {
        // Stored before the install check, so it replaces the earlier value even when Weixin is
        // missing.
        this.refreshAfterLogin = refreshAfterLogin;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", true);
            wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }

        // thirdLoginType is set only when the app is installed.
        if (wxApi.isWXAppInstalled()) {
            thirdLoginType = LoginClient.ThirdLoginType.WEIXIN;
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // State is the prefix plus the current time in ms; at 1000 ms it would be "bvw_1000".
            req.state = "bvw_" + System.currentTimeMillis();
            wxApi.sendReq(req);
        } else {
            // Hides any loading dialog, then shows an information dialog instead of sending a
            // request.
            dismissLoading();
            // 提示用户没有安装微信
            CommonAlertDialog dialog = new CommonAlertDialog(activity);
            dialog.setTitle(activity.getString(R.string.str_wx_not_install_for_oauth));
            dialog.setOkText(activity.getString(R.string.str_know_it));
            dialog.show();
        }
    }

    private void requestAntiCode(final Context context) {
        // 请求anti-code
        WupClient.request(context.hashCode(), new AntiCodeRequest()).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                AntiCodeRsp rsp = (AntiCodeRsp) response.getResponse(AntiCodeRequest.class);
                int errCode = response.getResultCode(AntiCodeRequest.class);
                // A negative result code or a null response ends the flow without verification.
                if (errCode >= 0 && rsp != null) {
                    byte[] antiCodeResult = DwItna.a(context, rsp.sCode.getBytes());
                    if (antiCodeResult != null) {
                        // Arrays.toString turns the bytes into text, for example {1, -2} becomes
                        // "[1, -2]"; that text is what is sent.
                        verifyAntiCode(Arrays.toString(antiCodeResult));
                    }
                }
            }
        });
    }

    /**
     * 校验anticode
     *
     * @param antiCodeResult anti-code计算结果
     */
    private void verifyAntiCode(String antiCodeResult) {
        // Tagged with the helper's hash code, the tag that destroy cancels.
        WupClient.request(hashCode(), new AntiCodeVerifyRequest(antiCodeResult)).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse response) {
                AntiCodeVerifyRsp rsp = (AntiCodeVerifyRsp) response.getResponse(AntiCodeVerifyRequest.class);
                response.getResultCode(AntiCodeVerifyRequest.class);
            }
        });
    }

    /**
     * QQ登录
     *
     * @param refreshAfterLogin 登录事件的标记
     */
    public void loginWithQq(boolean refreshAfterLogin) {
        // Shows the loading dialog, records the type, then starts the SDK login with scope "all"
        // and the shared listener.
        this.refreshAfterLogin = refreshAfterLogin;
        showLoadingDialog();
        thirdLoginType = LoginClient.ThirdLoginType.QQ;
        getTencent().login(activity, "all", getQqListener());
    }

    /**
     * 第三方的activity结果回调，提供给activity使用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is handed to the SDK together with the shared listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, getQqListener());

        // For exactly this request and result code pair, the intent is also handed to
        // handleResultData with the same listener.
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, getQqListener());
        }
    }


    /**
     * 释放资源
     */
    public void destroy() {
        // Cancels the pending QQ registration, then every WupClient request tagged with this
        // helper's hash, then unregisters from EventBus.
        if (getQqListener() != null) {
            getQqListener().cancel();
        }
        WupClient.cancel(hashCode());
        EventBus.getDefault().unregister(this);
    }


    /**
     * 微信授权返回
     *
     * @param respEvent 授权结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinAuthFinish(final WeiXinAuthRespEvent respEvent) {
        // SUCCESS continues the login; FAIL and CANCEL show a toast; every branch that ends the
        // flow hides the dialog.
        switch (respEvent.rspCode) {
            case SUCCESS://同意授权
                // Exchanges the auth code for an openid and access token; both must be non-empty
                // to continue.
                LoginClient.getInstance().requestWeiXinOpenInfo(respEvent.code, new MainHandler.Callback<WeiXinOpenInfo>() {
                    @Override
                    public void onResult(WeiXinOpenInfo info) {
                        if (info == null || TextUtils.isEmpty(info.openid) || TextUtils.isEmpty(info.access_token)) {
                            Logger.log("ThirdLoginHelper",
                                    AppContext.getApplication().getString(R.string.str_fail_to_get_credit));
                            ToastUtil.showError(AppContext.getApplication().getString(R.string.str_fail_to_get_credit));
                            dismissLoading();
                        } else {
                            openId = info.openid;
                            accessToken = info.access_token;
                            setLoadingMessage(AppContext.getApplication().getString(R.string.str_login_ing));

                            // Unlike the QQ path, this callback refers to ThirdLoginHelper.this
                            // directly rather than through a weak reference.
                            LoginClient.getInstance().registerThirdLogin(LoginClient.ThirdLoginType.WEIXIN, openId, accessToken,
                                    new MainHandler.Callback<LoginClient.RegisterResult>() {
                                        @Override
                                        public void onResult(final LoginClient.RegisterResult rst) {
                                            if (rst.code == 0) {// 注册成功
                                                // New users fetch their Weixin profile first;
                                                // WeiXinRegisterCallback then registers it and
                                                // finishes the login.
                                                if (rst.newUser) {//新用户
                                                    Logger.log("WX isNewUser is true !!-->" + rst.uid);
                                                    long uid = rst.uid;

                                                    LoginClient.getInstance().getWeiXinUserInfo(openId, accessToken, new WeiXinRegisterCallback(ThirdLoginHelper.this, uid));
                                                } else {//老用户

                                                    Logger.log("WX isNewUser is false !!-->" + rst.uid);

                                                    finishLogin(rst.uid);
                                                }
                                            } else {
                                                // A non-zero code hides the dialog and shows the
                                                // code in the error toast.
                                                dismissLoading();
                                                ToastUtil.showError(activity.getString(R.string.str_wx_oauth_login_fail_try, rst.code));
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
            case FAIL:
                ToastUtil.showShort(activity.getString(R.string.str_refuse_to_wx_oauth));
                dismissLoading();
                break;
            case CANCEL:
                ToastUtil.showShort(activity.getString(R.string.str_cancel_to_wx_oauth));
                dismissLoading();
                break;
            // Any other code hides the dialog without a message.
            default:
                dismissLoading();
                break;
        }
    }

    /**
     * Called from finishLogin. QQ fetches the profile into UserInfoListener, Weixin passes an
     * empty callback, and Weibo or null does nothing. The getUid result is not used.
     */
    public void fetchUserInfo(LoginClient.ThirdLoginType thirdLoginType) {
        LoginClient.getInstance().getUid();
        if (thirdLoginType == LoginClient.ThirdLoginType.QQ) {
            // getTencent creates the instance if it does not exist yet.
            UserInfo qqUserInfo = new UserInfo(activity.getApplicationContext(), getTencent().getQQToken());
            qqUserInfo.getUserInfo(new UserInfoListener());
        } else if (thirdLoginType == LoginClient.ThirdLoginType.WEIXIN) {
            LoginClient.getInstance().getWeiXinUserInfo(openId, accessToken, new MainHandler.Callback<WeiXinUserInfo>() {
                @Override
                public void onResult(WeiXinUserInfo weiXinUserInfo) {

                }
            });
        } else if (thirdLoginType == LoginClient.ThirdLoginType.WEIBO) {
        }
    }

    /**
     * 微信注册监听
     */
    private static class WeiXinRegisterCallback implements MainHandler.Callback<WeiXinUserInfo> {

        /**
         * Weak, so a pending profile fetch does not keep the helper reachable.
         */
        private WeakReference<ThirdLoginHelper> helperRef;
        /**
         * Backend uid from the registration result, used for the profile and for finishLogin.
         */
        private long uid;

        public WeiXinRegisterCallback(ThirdLoginHelper helper, long uid) {
            helperRef = new WeakReference<ThirdLoginHelper>(helper);
            this.uid = uid;
        }

        @Override
        public void onResult(WeiXinUserInfo weiXinUserInfo) {
            ThirdLoginHelper helper = helperRef.get();

            // A null profile hides the dialog if possible and always shows an error toast.
            if (weiXinUserInfo == null) {
                if (helper != null) {
                    helper.dismissLoading();
                }

                ToastUtil.showError(AppContext.getApplication().getString(R.string.str_user_register_fail_tag_5));
            } else {
                // If the helper is gone, registration is skipped entirely.
                if (helper == null) {
                    return;
                }

                UserId userId = LoginClient.getInstance().buildUserId(uid);
                UserBase userBase = new UserBase();
                userBase.lUid = uid;
                userBase.iLoginType = ELoginType._ELOGIN_WEIXIN;
                userBase.sNickname = weiXinUserInfo.nickname;
                // The avatar is kept only when it is a valid URL; otherwise it is sent as null.
                if (UrlStringUtils.isValidUrl(weiXinUserInfo.headimgurl)) {
                    userBase.sIcon = weiXinUserInfo.headimgurl;
                } else {
                    userBase.sIcon = null;
                }

                UserProfile userProfile = new UserProfile();
                userProfile.tBase = userBase;

                // Registers the profile with E_USER_REGISTER. Error 0 finishes the login; any
                // other error hides the dialog and shows the code.
                LoginClient.getInstance().modifyUserInfo(ELoginType.ELOGIN_WEIXIN, userId, userProfile,
                        EModUserInfo.E_USER_REGISTER.value(),
                        new MainHandler.PairCallback<ModUserInfoRsp, Integer>() {
                            @Override
                            public void onResult(ModUserInfoRsp rsp, Integer err) {
                                ThirdLoginHelper currentHelper = helperRef.get();
                                if (err == 0) {
                                    if (currentHelper != null) {
                                        currentHelper.finishLogin(uid);
                                    }
                                } else {
                                    if (currentHelper != null) {
                                        currentHelper.dismissLoading();
                                    }
                                    ToastUtil.showError(AppContext.getApplication()
                                            .getString(R.string.str_user_register_fail_tag_6, err));
                                }
                            }
                        });
            }
        }
    }

    /**
     * QQ注册监听
     */
    private static class QqRegisterListener implements IUiListener {

        private WeakReference<ThirdLoginHelper> helperRef;
        private long uid;

        /**
         * Calls getTencent so the instance exists; the result is not stored.
         */
        QqRegisterListener(@NonNull ThirdLoginHelper helper, long uid) {
            helperRef = new WeakReference<ThirdLoginHelper>(helper);
            this.uid = uid;
            helper.getTencent();
        }

        public void onComplete(Object object) {
            ThirdLoginHelper helper = helperRef.get();
            // A null or non-JSON result hides the dialog and shows an error.
            if (object != null && object instanceof JSONObject) {
                try {
                    JSONObject qZoneData = (JSONObject) object;
                    UserId userId = LoginClient.getInstance().buildUserId(uid);
                    UserBase userBase = new UserBase();
                    userBase.lUid = uid;
                    userBase.iLoginType = ELoginType._ELOGIN_QQ;
                    userBase.sNickname = qZoneData.optString("nickname");

                    // The avatar prefers figureurl_qq_2, then figureurl_qq_1; if neither is
                    // present, sIcon keeps its default.
                    if (qZoneData.has("figureurl_qq_2")) {
                        userBase.sIcon = qZoneData.optString("figureurl_qq_2");
                    } else if (qZoneData.has("figureurl_qq_1")) {
                        userBase.sIcon = qZoneData.optString("figureurl_qq_1");
                    }

                    UserProfile userProfile = new UserProfile();
                    userProfile.tBase = userBase;
                    LoginClient.getInstance().modifyUserInfo(ELoginType.ELOGIN_QQ, userId, userProfile,
                            EModUserInfo.E_USER_REGISTER.value(),
                            new MainHandler.PairCallback<ModUserInfoRsp, Integer>() {
                                @Override
                                public void onResult(ModUserInfoRsp rsp, Integer err) {
                                    ThirdLoginHelper currentHelper = helperRef.get();

                                    // Error 0 finishes the login. Error -1 with a response also
                                    // finishes, while -1 without one shows a toast. Any other
                                    // error shows a toast and hides the dialog.
                                    if (err == 0) {
                                        if (currentHelper != null) {
                                            currentHelper.finishLogin(uid);
                                        }
                                    } else if (err == -1) {
                                        if (rsp != null) {
                                            if (currentHelper != null) {
                                                currentHelper.finishLogin(uid);
                                            }
                                        } else {
                                            ToastUtil.showError(AppContext.getApplication()
                                                    .getString(R.string.str_user_register_fail_tag_4, err));
                                        }

                                        if (currentHelper != null) {
                                            currentHelper.dismissLoading();
                                        }
                                    } else {
                                        ToastUtil.showError(AppContext.getApplication()
                                                .getString(R.string.str_user_register_fail_tag_4, err));
                                        if (currentHelper != null) {
                                            currentHelper.dismissLoading();
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Catches exceptions thrown while building or sending the registration.
                    if (helper != null) {
                        helper.dismissLoading();
                    }
                    ToastUtil.showError(AppContext.getApplication().getString(R.string.str_user_register_fail_tag_3));
                }

            } else {
                if (helper != null) {
                    helper.dismissLoading();
                }
                ToastUtil.showError(AppContext.getApplication().getString(R.string.str_qq_oauth_fail_tag_4));
            }
        }

        /**
         * onError and onCancel hide the dialog if the helper is alive and show distinct error
         * toasts.
         */
        public void onError(UiError uiError) {
            ThirdLoginHelper helper = helperRef.get();
            if (helper != null) {
                helper.dismissLoading();
            }
            ToastUtil.showError(AppContext.getApplication().getString(R.string.str_user_register_fail_tag_1));
        }

        public void onCancel() {
            ThirdLoginHelper helper = helperRef.get();
            if (helper != null) {
                helper.dismissLoading();
            }
            ToastUtil.showError(AppContext.getApplication().getString(R.string.str_user_register_fail_tag_2));
        }

    }

    /**
     * QQ用户信息监听
     */
    private static class UserInfoListener implements IUiListener {

        @Override
        public void onCancel() {

        }

        /**
         * Only casts a JSONObject result; a thrown exception is printed, and onCancel and onError
         * do nothing.
         */
        @Override
        public void onComplete(Object object) {
            if (object != null && object instanceof JSONObject) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

    }
}
