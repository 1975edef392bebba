/*
 * Shows a Baidu map centred either on a target coordinate passed in the intent or on the device's
 * last known location, labels that point with an info window, and lets the user start navigation
 * from the current location to the target. onCreate reads the extras, sets the location marker and
 * the info window, then prepares a storage folder with initDirs before initNavi starts the
 * navigation engine, which needs that folder path. The go button builds a start node and an end
 * node and launches route planning. The inner listener then opens the guide screen with the start
 * node. Each instance registers itself in the static activityList while it is alive.
 */
package com.norreno.zyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.vi.VDeviceAPI;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {
	public static String PARAM_LATITUDE = "Latitude";
	public static String PARAM_LONGITUDE = "Longitude";
	public static String PARAM_ADDRESS = "address";
	private BaiduMap mBaiduMap;

	private MapView mMapView = null; // 地图控件

	/**
	 * Shared by every instance: onCreate adds each instance and onDestroy removes it, and the
	 * route listener scans it by class name so that a second guide screen is not opened.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();

	// 路径规划相关
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String VOID_MODE = "voidMode";

	/**
	 * Set by initDirs and read by initNavi, so initDirs must run first; it stays null when
	 * external storage is not mounted.
	 */
	private String mSDCardPath = null;
	private static final String APP_FOLDER_NAME = "mymlx";
	/**
	 * Written by the auth callback and read by the Runnable that the callback posts to the UI
	 * thread.
	 */
	String authinfo = null;

	private double _latitude;
	private double _longitude;
	private String _address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		activityList.add(this);

		// 获取地图控件引用
		mMapView = (MapView) this.findViewById(R.id.bmapView);

		((TextView) this.findViewById(R.id.bar_title_text)).setText("地图"); // 标题
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		// A missing extra yields 0, which the checks below treat as having no target.
		_latitude = getIntent().getDoubleExtra(PARAM_LATITUDE, 0);
		_longitude = getIntent().getDoubleExtra(PARAM_LONGITUDE, 0);
		_address = getIntent().getStringExtra(PARAM_ADDRESS);
		
		BDLocation currLocation = getLocationClient().getLastKnownLocation();
		LatLng currll = null;
		if (currLocation != null) {
			currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		} 

		BDLocation location;
		LatLng ll;
		//显示某个位置
		String showText = null;
		// Both values must be strictly positive, so missing extras (0) and any negative latitude
		// or longitude fall through to the current-location branch. Example: 31.2 and 121.5 with
		// address A give showText equal to A, a new line, then the distance text; if the distance
		// text is empty, showText is just A.
		if ((_latitude > 0) && (_longitude > 0)) {
			//显示坐标
			location = new BDLocation();
			location.setRadius(0.1f);
			location.setLatitude(_latitude);
			location.setLongitude(_longitude);
			location.setAddrStr(_address);
			ll = new LatLng(location.getLatitude(), location.getLongitude());
			String _strDist = getDistanceByKM(ll, currll);
			if (!StringUtil.empty(_strDist)) {
				_strDist = "\n距离" + _strDist;
			}
			showText = _address + _strDist;
		} else {
			//显示当前定位坐标
			location = currLocation == null ? new BDLocation() : currLocation;
			ll = currll;
		}

		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// In the target branch the location marker is drawn at the target, not at the device.
		mBaiduMap.setMyLocationData(locData);

		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMyLocationConfigeration(config);
		
		if (ll != null) {
			// 把“中心”移动到该位置
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(update);

			Button button = new Button(getApplicationContext());
			int _width = (int) getResources().getDimension(R.dimen.size_dp_200);
			button.setLayoutParams(new ViewGroup.LayoutParams(_width, ViewGroup.LayoutParams.WRAP_CONTENT));
			button.setText(StringUtil.stringValue(showText, location.getAddrStr()));
			button.setBackgroundColor(getResources().getColor(R.color.black_overlay));
			InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
			// 显示InfoWindow
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
		
		//初始化导航
		if (initDirs()) {
			initNavi();
		}
		findViewById(R.id.go).setOnClickListener(this);
	}
	
	

	@Override
	protected void onDestroy() {
		// The map view is released before the field is cleared, and removing this instance from
		// the static list stops the list from holding it after destruction.
		mMapView.onDestroy();
		
		VDeviceAPI.unsetNetworkChangedCallback();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView = null;
		activityList.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 普通导航
		case R.id.go:
			// The button does nothing until the navigation engine has finished initialising, and
			// without a location fix or a target.
			if (BaiduNaviManager.isNaviInited() && getLocationClient().getLastKnownLocation() != null && _latitude > 0 && _longitude > 0) {

				// The start node reads the last known location again. Both nodes take longitude
				// first and latitude second, and both use the BD09LL coordinate type.
				BNRoutePlanNode sNode = new BNRoutePlanNode(
						getLocationClient().getLastKnownLocation().getLongitude(),
						getLocationClient().getLastKnownLocation().getLatitude(),
						getLocationClient().getLastKnownLocation().getAddrStr(),
						null, BNRoutePlanNode.CoordinateType.BD09LL);
				
				// The end node uses the coordinates from the intent.
				BNRoutePlanNode eNode = new BNRoutePlanNode(
						_longitude,
						_latitude,
						_address,
						null, BNRoutePlanNode.CoordinateType.BD09LL);

				if (sNode != null && eNode != null) {
					// Order matters: the first node is the start and the second is the
					// destination. The listener keeps the start node so it can pass it to the
					// guide screen.
					List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
					list.add(sNode);
					list.add(eNode);
					BaiduNaviManager.getInstance().launchNavigator(this, list,
							1, true, new DemoRoutePlanListener(sNode));
				}
			}
			break;
		}
	}

	/**
	 * Returns false when storage is not mounted or when creating the folder throws; a folder that
	 * already exists counts as success.
	 */
	private boolean initDirs() {
		boolean result = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			result = true;
		}
		return result;

	}

	/**
	 * Returns the external storage root path only when its state is MEDIA_MOUNTED, and null
	 * otherwise.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Starts engine initialisation with the folder prepared by initDirs. Results arrive through
	 * the listener, which only shows toasts and records the auth message.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
				new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Status 0 is treated as success; any other value shows the failure
						// message with msg appended.
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {
							authinfo = "key校验失败, " + msg;
						}
						// The toast is posted through runOnUiThread, so it is shown from the UI
						// thread whichever thread delivers the callback.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(BaiduMapActivity.this, authinfo,
										Toast.LENGTH_LONG).show();
							}
						});
					}

					public void initSuccess() {
						Toast.makeText(BaiduMapActivity.this, "百度导航引擎初始化成功",
								Toast.LENGTH_SHORT).show();
					}

					public void initStart() {
						Toast.makeText(BaiduMapActivity.this, "百度导航引擎初始化开始",
								Toast.LENGTH_SHORT).show();
					}

					public void initFailed() {
						Toast.makeText(BaiduMapActivity.this, "百度导航引擎初始化失败",
								Toast.LENGTH_SHORT).show();
					}

				}, null);

	}

	/**
	 * Receives the route-planning results for one launch and carries the start node given by
	 * onClick.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {

			// If any listed activity's class name ends with BNDemoGuideActivity, a guide screen is
			// taken to be open and no new one is started.
			for (Activity ac : activityList) {

				if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(BaiduMapActivity.this,
					BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			// The guide screen gets the start node as a serializable extra under ROUTE_PLAN_NODE.
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(BaiduMapActivity.this, "算路失败",
					Toast.LENGTH_SHORT).show();
		}

	}

}
