package com.sydero.share.entity;

/**
 * Outcome of one share: the code, a reason for failures, and the entity that was shared.
 */
public class ShareResult {

    public enum ResultCode {
        SUCCESS,
        CANCEL,
        FAIL
    }

    private final ResultCode resultCode;
    private final String reason;
    private final ShareEntity entity;

    public ShareResult(ResultCode resultCode, String reason, ShareEntity entity) {
        this.resultCode = resultCode;
        this.reason = reason;
        this.entity = entity;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public ShareEntity getEntity() {
        return entity;
    }
}
