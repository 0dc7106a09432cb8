// Stand-in for the DwItna anti-cheat library (com.dw.android.itna.DwItna): answers a challenge with a digest of the app and the challenge.
package com.dw.android.itna;

import android.content.Context;

import java.security.MessageDigest;

public class DwItna {

    public static byte[] a(Context context, byte[] challenge) {
        if (context == null || challenge == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(context.getPackageName().getBytes("UTF-8"));
            return digest.digest(challenge);
        } catch (Exception e) {
            return null;
        }
    }
}
