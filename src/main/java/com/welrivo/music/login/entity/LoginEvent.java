/*
 * Event for a completed login: carries the uid, the login type, whether the login was manual, and
 * whether data should be refreshed afterwards. All fields are public and mutable.
 */
package com.welrivo.music.login.entity;

import com.welrivo.music.proto.wup.MY.ELoginType;

public class LoginEvent {

    public boolean manualLogin;        // 是否手动登录
    public boolean isRefreshAfterLogin = true;
    public ELoginType mLoginType;
    public long uid;

    public LoginEvent(long uid, ELoginType loginType, boolean manualLogin, boolean isRefreshAfterLogin) {
        this.manualLogin = manualLogin;
        this.mLoginType = loginType;
        this.uid = uid;
        this.isRefreshAfterLogin = isRefreshAfterLogin;
    }
}
