// Stand-in for the Baidu location SDK's LocationClient (device stand-in), for this project's calls.
// The device position is the setting "zyt.location" (system property "lat,lng"), read on every call.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	private boolean started;

	public LocationClient(Context context) {
	}

	public void start() { started = true; }
	public void stop() { started = false; }
	public boolean isStarted() { return started; }

	/** The position from "zyt.location", or null when it is not set. */
	public BDLocation getLastKnownLocation() {
		String value = System.getProperty("zyt.location");
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String[] parts = value.split(",");
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		return location;
	}
}
