/*
 * EventBus message carrying a share's outcome. The constructor stores only resultCode and drops
 * its type and entity arguments.
 */
package com.welrivo.music.share;

import com.sydero.share.entity.ShareEntity;

public class ShareRspEvent {

    public enum ResultCode {
        SUCCESS,
        FAIL,
        CANCEL;
    }

    public ShareRspEvent(int type, ResultCode resultCode, ShareEntity entity) {
        this.resultCode = resultCode;
    }

    public final ResultCode resultCode;
}
