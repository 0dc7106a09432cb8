/*
 * Serializable holder for WeiXin token and identity fields, each kept as a string, including
 * expires_in.
 */
package com.welrivo.music.login.entity;

import java.io.Serializable;

public class WeiXinOpenInfo implements Serializable {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
