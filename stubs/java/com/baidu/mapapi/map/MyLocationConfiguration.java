// Stand-in for the Baidu map SDK's MyLocationConfiguration, for this project's calls: how the "my position" marker is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final Object customMarker; // BitmapDescriptor in the SDK; callers pass null (default marker)

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
