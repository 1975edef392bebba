/*
 * Base FragmentActivity that screens extend for shared setup and helpers. onCreate hides the title
 * bar and fills the database, HTTP and context fields. Each setContentView call runs a network
 * check that toasts when offline or warns off wifi unless the preferences_wifi flag is set.
 * Alongside are an animated back button, guarded navigation, keyboard hiding, Baidu distance
 * helpers based on the last known location, and raw-resource and intent-extra readers.
 */
package com.norreno.zyt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.utils.AlertUtils;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.MyAnimation;
import com.norreno.zyt.utils.NetWorkUtils;
import com.norreno.zyt.utils.PreferencesUtils;
import com.norreno.zyt.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class BaseFragmentActivity extends FragmentActivity {
	public HttpClientUtil httpClientUtil;
	public Context mContext;
	public DBUtil mDbUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede any content being set, so subclasses call super.onCreate before their own
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉应用程序标题
		mDbUtil = DBUtil.getInstance(this);
		httpClientUtil = HttpClientUtil.getNewInstance();
		mContext = this;
	};

	/**
	 * 头顶返回监听
	 */
	public void topBarBack(View v) {
		if (Utils.clickByMistake()) {// 如果误点击，忽略
			return;
		}

		// finish runs when the click animation ends, so the screen stays visible until then.
		MyAnimation.clickAnim(v, new MyAnimation.MyAnimListner() {

			@Override
			public void animEnd(View v) {
				finish();
			}
		});

	}

	/**
	 * 隐藏输入法
	 */
	protected void hindInput() {
		// With no focused view getCurrentFocus is null; the exception is caught and printed and
		// nothing is hidden.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goToNext(Class<? extends android.app.Activity> c) {
		// Skipped when the target shares the current screen's simple name, so a screen is not
		// stacked on itself, or whenever the current screen is UserCenterBeforeActivity1.
		if (!getClass().getSimpleName().equals(c.getSimpleName()) && !getClass().getSimpleName().equals(UserCenterBeforeActivity1.class.getSimpleName())) {
			Intent intent = new Intent(this, c);
			startActivity(intent);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout set here triggers the network check, once per call.
		checkNetWork();
	}

	public void checkNetWork() {
		String bKey = getResources().getString(R.string.preferences_wifi);
		// A stored true silences only the non-wifi alert; the offline toast still shows.
		boolean alertB = PreferencesUtils.getBoolean(this, bKey);
		String network = NetWorkUtils.getNetworkTypeName(getApplicationContext());
		if (network.equals("disconnect")) {
			UIHelp.toastMessage("当前您的网络状态不可用");
		} else if (!network.equals("wifi")) {
			if (!alertB) {
				AlertUtils.showNetWorkAlert(this, "当前您不是wifi网络状态");
			}
		}
	}

	protected LocationApplication getLocationApplication() {
		return (LocationApplication) getApplication();
	}

	protected LocationClient getLocationClient() {
		// Returns the static client held by LocationApplication, not one owned by this screen.
		return LocationApplication.mLocationClient;
	}

	public String getDistanceByKM(LatLng ll1, LatLng ll2) {
		double distance;
		// On an exception the map SDK is initialized with this context and the call retried once;
		// a second failure propagates.
		try {
			distance = DistanceUtil.getDistance(ll1, ll2);
		} catch (Exception e) {
			SDKInitializer.initialize(this);
			distance = DistanceUtil.getDistance(ll1, ll2);
		}
		// -1 gives an empty string; otherwise the value is divided by 1000 and printed with two
		// decimals, e.g. 2500 → "2.50km".
		if (distance == -1) {
			return "";
		}
		DecimalFormat format = new DecimalFormat("####0.00");
		String s = format.format(distance / 1000) + "km";
		return s;
	}

	public String getDistanceByKM(double latitude, double longitude) {
		BDLocation currLocation = getLocationClient().getLastKnownLocation();
		LatLng ll = new LatLng(latitude, longitude);
		// No last known fix returns plain "0" without the km suffix.
		if (currLocation == null) {
			return "0";
		}
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		return getDistanceByKM(ll, currll);
	}

	public double getDistanceNum(double latitude, double longitude) {
		double distance;
		BDLocation currLocation = getLocationClient().getLastKnownLocation();
		LatLng ll = new LatLng(latitude, longitude);
		// Returns 0 when no fix is known; otherwise the unconverted DistanceUtil value, without
		// the -1 check.
		if (currLocation == null) {
			return 0;
		}
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		try {
			distance = DistanceUtil.getDistance(ll, currll);
		} catch (Exception e) {
			SDKInitializer.initialize(this);
			distance = DistanceUtil.getDistance(ll, currll);
		}
		return distance;
	}

	public String getRawResourceContentString(int resources) {
		String result = "";
		try {
			InputStream inputStream = this.getResources().openRawResource(resources);
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// Byte-by-byte copy decoded as UTF-8; an IOException is logged and yields an empty
				// string, and finally closes the stream either way.
				int i = inputStream.read();
				while (i != -1) {
					bo.write(i);
					i = inputStream.read();
				}
				result = bo.toString("UTF-8");
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			Log.e("rawRead", e.getMessage(), e);
		}
		return result;
	}

	public String getBundleExtrasString(String key) {
		Bundle bundle = this.getBundle();
		// Null when the intent has no extras or the key is absent.
		return bundle == null ? null : this.getBundle().getString(key);
	}

	public Bundle getBundle() {
		return this.getIntent().getExtras();
	}
}
