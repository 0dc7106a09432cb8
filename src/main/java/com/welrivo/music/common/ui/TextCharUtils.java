package com.welrivo.music.common.ui;

/**
 * Character classes for cleaning user text into file names.
 */
public class TextCharUtils {

    /**
     * Drops emoji and other characters outside the basic plane, and control characters.
     */
    public static String filterText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || Character.isISOControl(c)) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString().trim();
    }

    /**
     * Characters a file name may not hold.
     */
    public static boolean isIllegalChar(char c) {
        return "\\/:*?\"<>|".indexOf(c) >= 0 || Character.isISOControl(c);
    }

    /**
     * ASCII punctuation and symbols.
     */
    public static boolean isSymbolChar(char c) {
        return c < 128 && c != ' ' && !Character.isLetterOrDigit(c);
    }

    /**
     * Punctuation and symbols outside ASCII, such as full-width marks.
     */
    public static boolean isSpecialChar(char c) {
        return c >= 128 && !Character.isLetterOrDigit(c) && !Character.isSpaceChar(c);
    }
}
