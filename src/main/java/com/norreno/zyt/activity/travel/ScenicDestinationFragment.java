/*
 * Fragment form of the scenic destination list: it shows a chosen city's scenic spots sorted by
 * distance from the device. A tap on the city label starts a picker for a result, and a returned
 * city name sets the label and fetches the first page of scenes. The response refills mData,
 * reSort reorders it by distance from the last known location, and the inner adapter binds rows
 * from that list. Its own distance helpers call the Baidu map SDK, initializing it with the host
 * activity when a call throws.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class ScenicDestinationFragment extends Fragment implements View.OnClickListener {

	private ListView mListView;
	/**
	 * Single list shared by loadData, reSort and the adapter. Changes are made in place and are
	 * followed by notifyDataSetChanged.
	 */
	private List<Scene> mData = new ArrayList<Scene>();
	private ScenicDestinationAdapter adapter;

	private TextView cityView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it, and container only supplies the layout
		// parameters.
		return inflater.inflate(R.layout.fragment_scenicdestination, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView because initView searches the host
		// activity's hierarchy, which holds this fragment's view only after onCreateView has
		// returned.
		initView();
	}

	private void initView() {
		mListView = (ListView) getActivity().findViewById(R.id.destination_listview);
		cityView = (TextView) getActivity().findViewById(R.id.destination_city);
		cityView.setOnClickListener(this);
		adapter = new ScenicDestinationAdapter();
		// Nothing is loaded yet, so the list stays empty until the picker returns a city.
		mListView.setAdapter(adapter);
	}
	
	private void loadData() {
		final ProgressDialog dialog = UIHelp.showDialog(getActivity());
		dialog.show();
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// Sends the label's current text as the city, with page 1 and a page size of 10.
		paramUtil.addParam("cityName", cityView.getText().toString());
		paramUtil.addParam("page", "1");
		paramUtil.addParam("pageSize", "10");
		APIUtil.getDestination(HttpClientUtil.getNewInstance(), paramUtil, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				// Emptied before parsing, so a failed or empty result shows no rows and a "暂无数据"
				// toast.
				mData.clear();
				ClientJsonResp<List<Scene>> cl = JsonUtil.excuteToListTwo(response, 
						Scene.class);
				if (cl != null && cl.getCode() == 0) {
					// 成功获取数据
					mData.addAll(cl.getObj());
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
			Intent intent = new Intent(getActivity(), ScenicObjtiveSwimActivity.class);
			intent.putExtra("targetPlaceType", TargetPlaceType.TARGETPLACESCENE.getId());
			// Started from the fragment rather than the activity, so the result is delivered to
			// this fragment's onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}
	
	/**
	 * Codes are not checked. A non-empty "cityName" replaces the city and reloads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		// The array is sized to the list, so toArray fills and returns it. The sort therefore
		// reorders scenes, which replaces the list contents.
		Scene[] scenes = new Scene[mData.size()];
		Arrays.sort(mData.toArray(scenes), new Comparator<Scene>() {
			@Override
			public int compare(Scene lhs, Scene rhs) {
				// Blank coordinates parse to 0, so those scenes are measured from 0,0. If no
				// location is known all distances are 0 and the server's order is kept, because
				// the object sort is stable.
				double lsh_pos = getDistanceNum(StringUtil.parseDouble(lhs.getLatitude(), 0), 
						StringUtil.parseDouble(lhs.getLongitude(), 0));
				double rhs_pos = getDistanceNum(StringUtil.parseDouble(rhs.getLatitude(), 0), 
						StringUtil.parseDouble(rhs.getLongitude(), 0));
				// Compares the doubles directly and maps the result to 1, 0 or -1. For example,
				// 300 m against 300.4 m gives -1, where an int cast of the difference would call
				// them equal.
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
			// A new row is inflated only when no recycled view is offered, and its ViewHolder is
			// stored as the tag for later reuse.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(getActivity(), R.layout.item_hotel, null);
				holder.imgView = (ImageView) view.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) view.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) view.findViewById(R.id.hotel_address);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			UIHelp.setImage(holder.imgView, sc.getListRightPic());
			holder.nameView.setText(sc.getName());
			// Rows without both coordinates get an empty distance line, clearing any text left by
			// a recycled row.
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
					// Tapping the image, not the whole row, opens the scenic detail screen with
					// the Scene and its scene number as extras.
					Intent it = new Intent(getActivity(), ScenicDetailActivity.class);
					it.putExtra("scenicdetail", sc);
					it.putExtra("no", sc.getSceneNo());
					startActivity(it);
				}
			});
			return view;
		}
		
	}
	
	/**
	 * Straight-line metres to the last known location (0 without one). If the call throws, the SDK is initialized
	 * with the host activity and the call is retried once.
	 */
	public double getDistanceNum(double latitude, double longitude) {
		BDLocation currLocation = LocationApplication.mLocationClient.getLastKnownLocation();
		if (currLocation == null) return 0;
		LatLng ll = new LatLng(latitude, longitude);
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		double distance;
		try {
			distance = DistanceUtil.getDistance(ll, currll);
		} catch (Exception e) {
			// The retry initializes the SDK with getActivity(), so it relies on the fragment still
			// being attached. It tries only once, and a second exception is not caught.
			SDKInitializer.initialize(getActivity());
			distance = DistanceUtil.getDistance(ll, currll);
		}
		return distance;
	}
	
	public String getDistanceByKM(double latitude, double longitude) {
		BDLocation currLocation = LocationApplication.mLocationClient.getLastKnownLocation();
		// Without a last known location this returns "0", which has no "km" suffix.
		if (currLocation == null) return "0";
		LatLng ll = new LatLng(latitude, longitude);
		LatLng currll = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
		return getDistanceByKM(ll, currll);
	}

	public String getDistanceByKM(LatLng ll1, LatLng ll2) {
		double distance;
		try {
			distance = DistanceUtil.getDistance(ll1, ll2);
		} catch (Exception e) {
			SDKInitializer.initialize(getActivity());
			distance = DistanceUtil.getDistance(ll1, ll2);
		}
		// -1 maps to an empty string. Any other value in metres is divided by 1000 and formatted
		// with two decimals: 12345 gives "12.35km".
		return distance == -1 ? "" : new DecimalFormat("####0.00").format(distance / 1000) + "km";
	}
	
}
