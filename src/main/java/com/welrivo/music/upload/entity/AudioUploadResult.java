/*
 * Public fields for a result code, message, duration and audio string.
 */
package com.welrivo.music.upload.entity;

public class AudioUploadResult {
	public int ret;
	public String msg;
	public int duration;
	public String audio;
}
