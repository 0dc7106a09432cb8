/*
 * Keeps one boolean per key in the private "dw_push" preferences, used to remember handled push
 * ids. init must run before getFlag or putFlag, because both use the static prefs.
 */
package com.duowan.dwpush;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		initPrefs(context, "dw_push");
	}

	public static void putFlag(String name, boolean value) {
		prefs.edit().putBoolean(name, value).commit();
	}

	public static void initPrefs(Context context, String prefsName) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static boolean getFlag(String name, boolean defaultFlag) {
		return prefs.getBoolean(name, defaultFlag);
	}

}
