/*
 * Formats counts of 10000 and above in units of ten thousand with an "w" suffix.
 */
package com.welrivo.music.common.util;

public class NumberFormatUtils {
    public static String formatCount(int count) {
        // 12345 becomes 1.2345, printed as 1.2w, and 99999 becomes 10.0w. String.format uses the
        // default locale, so the decimal separator can differ by locale.
        if (count >= 10000) {
            return String.format("%.1f", (count / 10000.0f)) + "w";
        }
        return String.valueOf(count);
    }
}
