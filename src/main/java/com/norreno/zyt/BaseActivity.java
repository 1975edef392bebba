/*
 * Base Activity that screens extend for shared setup and helpers. onCreate hides the title bar and
 * fills the database, HTTP and context fields, and each setContentView call runs a network check.
 * The class also offers an animated back button, guarded navigation, keyboard hiding, Baidu
 * distance helpers based on the last known location, raw-resource and intent-extra readers, a
 * login check and the advertisement list lookup. Subclasses must call super.onCreate before using
 * mDbUtil or httpClientUtil, since both stay null until then.
 */
package com.norreno.zyt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AdvListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.ui.adapter.AdvDataAdapter;
import com.norreno.zyt.utils.AlertUtils;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.MyAnimation;
import com.norreno.zyt.utils.NetWorkUtils;
import com.norreno.zyt.utils.PreferencesUtils;
import com.norreno.zyt.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
	public HttpClientUtil httpClientUtil;
	public Context mContext;
	public DBUtil mDbUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, so subclasses call super.onCreate before their own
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

		final Class<?> c = this.getClass();
		MyAnimation.clickAnim(v, new MyAnimation.MyAnimListner() {

			@Override
			public void animEnd(View v) {
				// Only ScenicObjtiveSwimActivity returns RESULT_OK with a noResult=true extra, so
				// its caller receives a result even on back; other screens just finish once the
				// click animation ends.
				if (c.equals(ScenicObjtiveSwimActivity.class)) {
					Intent intent = new Intent();
					intent.putExtra("noResult", true);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					finish();
				}
			}
		});

	}

	/**
	 * 隐藏输入法
	 */
	protected void hindInput() {
		// With no focused view getCurrentFocus is null, so the exception is caught and printed and
		// nothing is hidden.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goToNext(Class<? extends android.app.Activity> c) {
		// Navigation is skipped when the target shares the current screen's simple name, so a
		// screen is not stacked on itself, and always when the current screen is
		// UserCenterBeforeActivity1.
		if (!getClass().getSimpleName().equals(c.getSimpleName()) && !getClass().getSimpleName().equals(UserCenterBeforeActivity1.class.getSimpleName())) {
			Intent intent = new Intent(this, c);
			startActivity(intent);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every layout set here triggers checkNetWork, once per call.
		super.setContentView(layoutResID);
		checkNetWork();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are not cancelled: they may belong to the screen below, which reloads as
		// this one closes.
		DataModelFactory.removeAll();
	}

	public void checkNetWork() {
		String bKey = getResources().getString(R.string.preferences_wifi);
		// A stored true under preferences_wifi silences only the non-wifi alert; the offline toast
		// still shows.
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

	// ============================================百度定位=================================================
	protected LocationApplication getLocationApplication() {
		return (LocationApplication) getApplication();
	}

	protected LocationClient getLocationClient() {
		return LocationApplication.mLocationClient;
	}

	public String getDistanceByKM(LatLng ll1, LatLng ll2) {
		double distance;
		// If the call throws, the map SDK is initialized with this context and the call retried
		// once; a second failure propagates.
		try {
			distance = DistanceUtil.getDistance(ll1, ll2);
		} catch (Exception e) {
			SDKInitializer.initialize(this);
			distance = DistanceUtil.getDistance(ll1, ll2);
		}
		// -1 gives an empty string; otherwise the value is divided by 1000 with two decimals, e.g.
		// 2500 → "2.50km", 300 → "0.30km".
		if (distance == -1) {
			return "";
		}
		DecimalFormat format = new DecimalFormat("####0.00");
		String s = format.format(distance / 1000) + "km";
		return s;
	}

	public String getDistanceByKM(double latitude, double longitude) {
		String s;
		BDLocation currLocation = getLocationClient().getLastKnownLocation();
		LatLng ll = new LatLng(latitude, longitude);
		// No last known fix yields plain "0" without the km suffix.
		if (currLocation == null) {
			s = "0";
		} else {
			LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
			s = getDistanceByKM(ll, currll);
		}
		return s;
	}

	/**
	 * Returns the unconverted DistanceUtil value, with no -1 check, or 0 when no fix is known.
	 */
	public double getDistanceNum(double latitude, double longitude) {
		double distance;
		BDLocation currLocation = getLocationClient().getLastKnownLocation();
		LatLng ll = new LatLng(latitude, longitude);
		if (currLocation == null) {
			distance = 0;
		} else {
			LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
			try {
				distance = DistanceUtil.getDistance(ll, currll);
			} catch (Exception e) {
				SDKInitializer.initialize(this);
				distance = DistanceUtil.getDistance(ll, currll);
			}
		}
		return distance;
	}

	public String getRawResourceContentString(int resources) {
		String result = "";
		try {
			InputStream inputStream = this.getResources().openRawResource(resources);
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// Copies byte by byte until -1 and decodes as UTF-8; an IOException is logged and
				// yields an empty string, and finally closes the stream either way.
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
		// Null both when the intent has no extras and when the key is absent.
		return bundle == null ? null : this.getBundle().getString(key);
	}

	public Bundle getBundle() {
		return this.getIntent().getExtras();
	}

	public boolean isLogin() {
		// Logged in means the local database returns a user record.
		return mDbUtil.getCmlUserFrist() != null;
	}
	
	public String getPhotoPath(){
		// External storage root plus a folder named by app_name_en; the directory is not created
		// here.
		return Environment.getExternalStorageDirectory().getPath()+File.separator+getResources().getString(R.string.app_name_en);
	}
	
	/**
	 * Built at instance creation, before onCreate runs.
	 */
	protected AdvDataAdapter scrollViewAdapter=new AdvDataAdapter(this);

	/**
	 * 已加载的广告图里某个模块的那一组；尚未加载或没有这个模块时为空列表
	 */
	public List<AutoScrollInfo> getAutoScrollInfoByModule(String module) {
		// A present list is the one stored in advModuleMap, so changes to it reach the shared map;
		// the fallback is a new list each call.
		List<AutoScrollInfo> ls = AdvListDataModel.advModuleMap.get(module);
		return ls == null ? new ArrayList<AutoScrollInfo>() : ls;
	}
}
