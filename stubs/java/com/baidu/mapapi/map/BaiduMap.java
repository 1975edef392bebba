// Stand-in for the Baidu map SDK's BaiduMap (renderer stand-in), for this project's calls: keeps the last values it was given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MyLocationConfiguration locationConfiguration;
	private LatLng target;
	private InfoWindow infoWindow;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
	public boolean isMyLocationEnabled() { return myLocationEnabled; }
	public void setMyLocationData(MyLocationData data) { locationData = data; }
	public MyLocationData getLocationData() { return locationData; }
	public void setMyLocationConfigeration(MyLocationConfiguration config) { locationConfiguration = config; }
	public MyLocationConfiguration getLocationConfigeration() { return locationConfiguration; }
	public void animateMapStatus(MapStatusUpdate update) { target = update.target; }
	/** The map centre set by the last animateMapStatus. */
	public LatLng getTarget() { return target; }
	public void showInfoWindow(InfoWindow window) { infoWindow = window; }
	public InfoWindow getInfoWindow() { return infoWindow; }
}
