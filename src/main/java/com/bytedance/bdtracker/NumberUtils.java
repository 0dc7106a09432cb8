package com.bytedance.bdtracker;

public class NumberUtils {

    /**
     * s as a long, or defValue when it is not a number.
     */
    public static long parseLong(String s, long defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
