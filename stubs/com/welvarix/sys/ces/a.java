// Stand-in for the native signing library: meta() answers with a SHA-1 digest of the bytes given.
package com.welvarix.sys.ces;

import java.security.MessageDigest;

public final class a {

    public static Object meta(int code, Object arg, byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA1").digest(data);
    }
}
