/*
 * Wraps a WeiXin authorization reply. The int code 0 maps to SUCCESS, -2 maps to CANCEL, and every
 * other value maps to FAIL; the code string is kept as given.
 */
package com.welrivo.music.login.entity;

public class WeiXinAuthRespEvent {

    public final WeiXinRspCode rspCode;
    public final String code;

    public WeiXinAuthRespEvent(int rspCode, String code) {
        this.code = code;
        if (rspCode == 0)
            this.rspCode = WeiXinRspCode.SUCCESS;
        else if (rspCode == -2)
            this.rspCode = WeiXinRspCode.CANCEL;
        else
            this.rspCode = WeiXinRspCode.FAIL;
    }
}
