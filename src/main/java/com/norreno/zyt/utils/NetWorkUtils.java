/*
 * Reports the active connection as a short lowercase label that callers can compare as a string.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

	/**
	 * @return 无网络时 "disconnect"，wifi 时 "wifi"，其他为网络类型名（小写）
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No ConnectivityManager, no active network, or a network that is not connected all give
		// the same result.
		if (info == null || !info.isConnected()) {
			return "disconnect";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// String.valueOf turns a null type name into the text null instead of throwing before
		// toLowerCase.
		return String.valueOf(info.getTypeName()).toLowerCase();
	}
}
