/*
 * The three outcomes a WeiXinAuthRespEvent derives from its int reply code.
 */
package com.welrivo.music.login.entity;

public enum WeiXinRspCode {
    SUCCESS,
    FAIL,
    CANCEL
}
