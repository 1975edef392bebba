// Stand-in for the Baidu map SDK's SDKInitializer, for this project's calls: there is no native engine to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
