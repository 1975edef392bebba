// Stand-in for the Baidu navigation SDK's BaiduNaviManager (device stand-in), for this project's calls.
// The engine is always available: init succeeds, and a route of at least two nodes is handed on to the guide screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);
		void initStart();
		void initSuccess();
		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();
		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;

	public static BaiduNaviManager getInstance() { return INSTANCE; }

	public static boolean isNaviInited() { return inited; }

	/** ttsCallback: a TTS player callback in the SDK; callers pass null. */
	public void init(Activity activity, String sdcardRoot, String folder, NaviInitListener listener, Object ttsCallback) {
		listener.initStart();
		listener.onAuthResult(0, "ok");
		inited = true;
		listener.initSuccess();
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int mode, boolean realGps, RoutePlanListener listener) {
		boolean ok = nodes != null && nodes.size() >= 2;
		if (ok) {
			listener.onJumpToNavigator();
		} else {
			listener.onRoutePlanFailed();
		}
		return ok;
	}
}
