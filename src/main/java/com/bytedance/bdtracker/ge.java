package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

/**
 * One attempt of the signing SDK's hourly check: signs the key into a session string and marks
 * the SDK ready (SignerState.sessionReady) when that worked.
 */
public class ge {

    private final Context context;
    private final String key;

    public ge(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public void a(int type, int version, Object extra) {
        String session = com.welvarix.sys.ces.SessionSigner.sign(key + "_" + type + "_" + version);
        com.welvarix.sys.ces.SignerState.sessionReady = !TextUtils.isEmpty(session);
    }
}
