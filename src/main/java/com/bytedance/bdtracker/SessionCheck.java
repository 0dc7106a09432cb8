package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

/**
 * One attempt of the signing SDK's hourly check: signs the key into a session string and marks
 * the SDK ready (SignerState.sessionReady) when that worked.
 */
public class SessionCheck {

    private final Context context;
    private final String key;

    public SessionCheck(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public void sign(int type, int version, Object extra) {
        String session = com.welvarix.sys.ces.SessionSigner.sign(key + "_" + type + "_" + version);
        com.welvarix.sys.ces.SignerState.sessionReady = !TextUtils.isEmpty(session);
    }
}
