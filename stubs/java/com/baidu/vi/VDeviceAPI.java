// Stand-in for the Baidu SDK's native device bridge VDeviceAPI, for this project's calls: no native network callback to remove.
package com.baidu.vi;

public class VDeviceAPI {
	public static void unsetNetworkChangedCallback() {
	}
}
