// Stand-in for the JCE library's helpers for the structs' equals and hashCode.
package com.duowan.taf.jce;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(int v) {
        return v;
    }

    public static int hashCode(long v) {
        return (int) (v ^ (v >>> 32));
    }

    public static int hashCode(Object v) {
        return v == null ? 0 : v.hashCode();
    }
}
