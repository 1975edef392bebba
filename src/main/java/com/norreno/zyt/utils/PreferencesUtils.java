/*
 * Static wrappers over the private SharedPreferences file named zyt. Each put commits
 * synchronously. Reads default to false for booleans and -1 for ints, so a stored -1 cannot be
 * told apart from a missing key.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "zyt";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * @return 没有保存过时为 -1
	 */
	public static int getInt(Context context, String key) {
		return get(context).getInt(key, -1);
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
