package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

/**
 * One attempt of the signing SDK's hourly check: signs the key into a session string and marks
 * the SDK ready (b.j) when that worked.
 */
public class SessionSigner {

    private final Context context;
    private final String key;

    public SessionSigner(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public void sign(int type, int version, Object extra) {
        String session = com.welvarix.sys.ces.c.a(key + "_" + type + "_" + version);
        com.welvarix.sys.ces.b.j = !TextUtils.isEmpty(session);
    }
}
