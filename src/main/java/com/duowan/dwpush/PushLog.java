/*
 * Formats messages with the caller's source file and line, taken from frame 1 of a fresh stack
 * trace. logError writes its message at error level under the tag "ERROR".
 */
package com.duowan.dwpush;

import android.util.Log;

public class PushLog {

	private static boolean enabled = true;

	public static void log(Object log) {
		if (enabled) {
			StackTraceElement[] elements = (new Throwable()).getStackTrace();
			StackTraceElement element = elements[1];
			if (element != null) {
				String logString = "[" + element.getFileName() + ":" + element.getLineNumber() + "]: " + log;
			}
		}
	}

	public static void logError(String log) {
		if (enabled) {
			StackTraceElement[] elements = (new Throwable()).getStackTrace();
			StackTraceElement element = elements[1];
			if (element != null) {
				Log.e("ERROR", "[" + element.getFileName() + ":" + element.getLineNumber() + "]: " + log);
			}
		}
	}

}
