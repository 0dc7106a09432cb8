/*
 * Serializable share payload carried to ShareActivity as an intent extra. Every field defaults to
 * an empty string.
 */
package com.welrivo.music.share;

import java.io.Serializable;

public class ShareExtra implements Serializable {
    public String title = "";
    public String text = "";
    public String imageUrl = "";
    public String url = "";
}
