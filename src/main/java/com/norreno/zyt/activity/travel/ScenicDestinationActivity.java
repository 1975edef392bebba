/*
 * Shows the scenic spots of a chosen city, nearest first, each labelled with its distance from the
 * device. Tapping the city label opens a picker, and a non-empty city name returned from it fills
 * the label and triggers one request for the first page of scenes. The response replaces the
 * contents of mData, reSort orders them by distance from the client's last known location, and the
 * adapter then redraws from that same list. The distance helpers override those of BaseActivity
 * and measure with the Baidu map SDK.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.TargetPlaceType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ScenicDestinationActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView mListView;
	/**
	 * Backing list for the adapter. It is cleared and refilled in place, never reassigned, so the
	 * adapter always reads the same object.
	 */
	private List<Scene> mData = new ArrayList<Scene>();
	private ScenicDestinationAdapter adapter;

	private TextView cityView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_scenicdestination);
		// No data is loaded here, so the list stays empty until a city is picked.
		initView();
	}
	
	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("景点目的地");
		mListView = (ListView) findViewById(R.id.destination_listview);
		cityView = (TextView) findViewById(R.id.destination_city);
		cityView.setOnClickListener(this);
		adapter = new ScenicDestinationAdapter();
		mListView.setAdapter(adapter);
	}
	
	private void loadData() {
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// The request uses whatever the city label shows at this moment, and asks only for page 1
		// with up to ten scenes.
		paramUtil.addParam("cityName", cityView.getText().toString());
		paramUtil.addParam("page", "1");
		paramUtil.addParam("pageSize", "10");
		APIUtil.getDestination(HttpClientUtil.getNewInstance(), paramUtil, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				// Cleared before parsing so that a failed or empty response leaves an empty list
				// rather than the previous city's scenes.
				mData.clear();
				ClientJsonResp<List<Scene>> cl = JsonUtil.excuteToListTwo(response, 
						Scene.class);
				if (cl != null && cl.getCode() == 0) {
					// 成功获取数据
					mData.addAll(cl.getObj());
					// Sorting before the notify makes the first redraw already appear in distance
					// order.
					reSort();
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
					UIHelp.toastMessage("暂无数据");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.destination_city:
			// to select city
			Intent intent = new Intent(this, ScenicObjtiveSwimActivity.class);
			// The chosen city comes back through onActivityResult under request code 0.
			intent.putExtra("targetPlaceType", TargetPlaceType.TARGETPLACESCENE.getId());
			startActivityForResult(intent, 0);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked. Any returned intent carrying a non-empty
		// "cityName" replaces the city and reloads the list.
		if (data != null && data.getExtras() != null) {
			String _cityName = data.getExtras().getString("cityName");
			if (!TextUtils.isEmpty(_cityName)) {
				cityView.setText(_cityName);
				loadData();
			}
		}
	}
	
	/**
	 * 排序
	 */
	private void reSort() {
		// When toArray gets an array of exactly the list's size, it fills and returns that same
		// array. Sorting the returned array therefore sorts scenes, which then refills mData.
		Scene[] scenes = new Scene[mData.size()];
		Arrays.sort(mData.toArray(scenes), new Comparator<Scene>() {
			@Override
			public int compare(Scene lhs, Scene rhs) {
				// Missing or unparsable coordinates become 0, so those scenes are measured from
				// 0,0. With no known location every distance is 0, and the stable object sort
				// keeps the server's order.
				double lsh_pos = getDistanceNum(StringUtil.parseDouble(lhs.getLatitude(), 0), 
						StringUtil.parseDouble(lhs.getLongitude(), 0));
				double rhs_pos = getDistanceNum(StringUtil.parseDouble(rhs.getLatitude(), 0), 
						StringUtil.parseDouble(rhs.getLongitude(), 0));
				// Returns 1, 0 or -1 instead of casting the difference to int, which would turn
				// gaps under one metre into 0. For example, 1200 m against 800 m gives 1, so the
				// nearer scene comes first.
				return lsh_pos - rhs_pos > 0 ? 1 : (lsh_pos == rhs_pos ? 0 : -1);
			}
		});
		mData.clear();
		mData.addAll(Arrays.asList(scenes));
	}
	
	class ScenicDestinationAdapter extends BaseAdapter {
		
		class ViewHolder {
			ImageView imgView;
			TextView nameView;
			TextView addressView;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final Scene sc = mData.get(position);
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag instead of repeating the
			// findViewById lookups.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_hotel, null);
				holder.imgView = (ImageView) view.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) view.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) view.findViewById(R.id.hotel_address);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			UIHelp.setImage(holder.imgView, sc.getListRightPic());
			holder.nameView.setText(sc.getName());
			// Both coordinates must be non-empty. Otherwise the line is blanked, so a recycled row
			// cannot keep another scene's distance.
			if (!StringUtil.empty(sc.getLatitude()) && !StringUtil.empty(sc.getLongitude())) {
				String distanceStr = getDistanceByKM(Double.parseDouble(sc.getLatitude()), 
						Double.parseDouble(sc.getLongitude()));
				holder.addressView.setText("距离我 " + distanceStr);
			} else {
				holder.addressView.setText("");
			}
			/**
			 * 下面进入景点详情Activity中。
			 */
			holder.imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the image is clickable. It opens the booking screen with the whole
					// Scene and its scene number as extras, and the listener is reset on every
					// bind so recycled rows open the right scene.
					Intent it = new Intent(mContext, ScenicBookingTwoActivity.class);
					it.putExtra("scenicdetail", sc);
					it.putExtra("no", sc.getSceneNo());
					startActivity(it);
				}
			});
			return view;
		}
		
	}
	
	/**
	 * Overrides the BaseActivity version. Returns the straight-line distance in metres to the
	 * client's last known location, 0 when there is none.
	 */
	@Override
	public double getDistanceNum(double latitude, double longitude) {
		BDLocation currLocation = LocationApplication.mLocationClient.getLastKnownLocation();
		if (currLocation == null) return 0;
		LatLng ll = new LatLng(latitude, longitude);
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		double distance;
		try {
			distance = DistanceUtil.getDistance(ll, currll);
		} catch (Exception e) {
			// If the SDK call throws, the map SDK is initialized with this activity and the call
			// is retried once. A second failure propagates to the caller.
			SDKInitializer.initialize(this);
			distance = DistanceUtil.getDistance(ll, currll);
		}
		return distance;
	}
	
	@Override
	public String getDistanceByKM(double latitude, double longitude) {
		BDLocation currLocation = LocationApplication.mLocationClient.getLastKnownLocation();
		// With no known location the result is "0" without the "km" suffix, so the row reads "距离我
		// 0".
		if (currLocation == null) return "0";
		LatLng ll = new LatLng(latitude, longitude);
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		return getDistanceByKM(ll, currll);
	}

	@Override
	public String getDistanceByKM(LatLng ll1, LatLng ll2) {
		double distance;
		try {
			distance = DistanceUtil.getDistance(ll1, ll2);
		} catch (Exception e) {
			SDKInitializer.initialize(this);
			distance = DistanceUtil.getDistance(ll1, ll2);
		}
		// A result of -1 from the SDK gives an empty string. Otherwise metres become kilometres
		// with two decimals and at least one integer digit: 2500 gives "2.50km" and 500 gives
		// "0.50km".
		return distance == -1 ? "" : new DecimalFormat("####0.00").format(distance / 1000) + "km";
	}
	
}
