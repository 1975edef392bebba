/*
 * Shows one travel agency, chosen by the integer "id" extra, with the agency's details in a list
 * header and its routes as list rows. onCreate reads the id, then initView builds the header,
 * attaches the adapter and calls loadData. loadData sends two requests: one fills the header from
 * the supplier record and keeps that record in sl, and the other appends routes to mData and
 * refreshes the adapter. Route image clicks and the line search both pass sl on to the next
 * screen, so what they pass depends on whether the supplier response has arrived and succeeded.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Route;
import com.norreno.zyt.entity.Route_RouteDatePriceResp;
import com.norreno.zyt.entity.Supplier;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TravelAgencyDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView nameView;
	private TextView addressView;
	private TextView phoneView;
	private ListView adListView;
	private ImageView imgView;
	private TravelAgencyDetailAdapter adapter;
	private List<Route_RouteDatePriceResp> mData = new ArrayList<Route_RouteDatePriceResp>();
	
	/**
	 * Agency id from the launching intent, or 0 when the extra is absent; both requests in
	 * loadData send it.
	 */
	private int id;
	private EditText lineNameView;
	/**
	 * Supplier from the first response in loadData; it stays null until that response succeeds,
	 * and it is forwarded as the "sl" extra.
	 */
	private Supplier sl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelagencydetail);
		LocationApplication.getInstance().addActivity(this);
		// Must be read before initView, because initView calls loadData, which uses id.
		id = getIntent().getIntExtra("id", 0);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("旅行社详情");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(this);
		adListView = (ListView) findViewById(R.id.ad_listview);
		View headView = View
				.inflate(this, R.layout.header_travelagencydetail_two, null);
		imgView = (ImageView) headView.findViewById(R.id.agency_img);
		nameView = (TextView) headView.findViewById(R.id.agency_name);
		addressView = (TextView) headView.findViewById(R.id.agency_address);
		phoneView = (TextView) headView.findViewById(R.id.agency_phone);
		lineNameView = (EditText) headView.findViewById(R.id.line_name);
		phoneView.setOnClickListener(this);
		headView.findViewById(R.id.line_search).setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		adListView.addHeaderView(headView);
		adapter = new TravelAgencyDetailAdapter();
		adListView.setAdapter(adapter);
		loadData();
		// Row taps do nothing here, including a tap on the header at position 0; route navigation
		// comes from the image listener in getView.
		adListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
			}
		});
	}

	private void loadData() {
		// This one dialog covers both requests, but only the route response dismisses it, so it
		// stays up until the routes return.
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getSupplierInfo(httpClientUtil, id, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ClientJsonResp<Supplier> cl = JsonUtil.excute(response,
						Supplier.class);
				// A null parse result and a nonzero code are both treated as no data.
				if (null != cl && cl.getCode() == 0) {
					sl = cl.getResponse();
					UIHelp.setImage(imgView, sl.getAdvertisingMap());
					nameView.setText(sl.getName());
					addressView.setText(sl.getAddress());
					phoneView.setText(sl.getTel());
				} else {
					UIHelp.toastMessage("暂无数据");
				}
			}
		});
		// The id is sent as a string here; the two nulls and the "1" and "10" strings are passed
		// as they stand.
		APIUtil.getRouteByCondition(httpClientUtil, id + "", null, null, "1",
				"10", new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						ClientJsonResp<List<Route_RouteDatePriceResp>> rList = JsonUtil
								.excuteToList(response,
										Route_RouteDatePriceResp.class);
						if (null != rList && rList.getCode() == 0) {
							// Appends rather than replaces; loadData runs once per onCreate, so
							// the list starts empty.
							mData.addAll(rList.getResponse());
							adapter.notifyDataSetChanged();
						} else {
							UIHelp.toastMessage("暂无数据");
						}
					}
				});
	}

	class TravelAgencyDetailAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Adapter positions exclude the header, so they index mData directly; route is final
			// so the click listener below can capture it.
			final Route route = mData.get(position).getRoute();
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_hotel, null);
				holder.imgView = (ImageView) convertView.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) convertView
						.findViewById(R.id.hotel_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The shared row layout's address line is hidden because a route row shows only an
			// image and a name.
			holder.addressView.setVisibility(View.GONE);
			UIHelp.setImage(holder.imgView, route.getRecommendImage1());
			holder.nameView.setText(route.getName());
			// A listener is set on every bind, so a recycled row opens the route it currently
			// shows.
			holder.imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(mContext,
							RouteDetailActivity.class)
							.putExtra("id", route.getId()).putExtra("sl", sl));
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView imgView;
			TextView nameView;
			TextView addressView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_image:
			UIHelp.showPop(this);
			break;
		case R.id.agency_phone:
			// Dials whatever number the header shows at the moment; ACTION_CALL places the call
			// directly instead of opening the dialer.
			Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneView.getText().toString()));
			startActivity(phone);
			break;
		case R.id.line_search:
			// With empty text the method shows a toast and returns without starting a search.
			if (TextUtils.isEmpty(lineNameView.getText().toString())) {
				UIHelp.toastMessage("线路名称不能为空");
				return;
			}
			startActivity(new Intent(this, LineSearchActivity.class)
					.putExtra("searchName",
							lineNameView.getText().toString())
					.putExtra("sl", sl));
			break;

		default:
			break;
		}

	}

}
