/*
 * Searches routes by name, optionally narrowed to one supplier, and lists the hits. onCreate reads
 * the "searchName" and "sl" extras, and initView binds the adapter to the shared mData list. load
 * then sends one request whose callbacks either append to mData and refresh the adapter or show
 * the no-data layout. Each row shows a route image and name, and tapping the image opens
 * RouteDetailActivity with the route id and the same supplier.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Route;
import com.norreno.zyt.entity.Supplier;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LineSearchActivity extends BaseActivity {
	private String searchName;
	private LinearLayout noDataLayout;
	private ListView mListView;
	/**
	 * Backing list for the adapter; it is only ever appended to, and load runs once per onCreate,
	 * so each search starts from an empty list.
	 */
	private List<Route> mData = new ArrayList<Route>();
	private TravelAgencyDetailAdapter adapter;
	/**
	 * Null when the screen is started without an "sl" extra; the query then has no supplierId, and
	 * null is passed on to the detail screen.
	 */
	private Supplier sl;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicsearch);
		LocationApplication.getInstance().addActivity(this);
		
		searchName = getIntent().getStringExtra("searchName");
		sl = (Supplier) getIntent().getSerializableExtra("sl");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("线路搜索");

		noDataLayout = (LinearLayout) findViewById(R.id.ss_nodata_layout);
		mListView = (ListView) findViewById(R.id.ss_listview);

		adapter = new TravelAgencyDetailAdapter();
		mListView.setAdapter(adapter);

		load();
	}

	private void load() {
		// Both callbacks dismiss the dialog before doing anything else, so either outcome closes
		// it.
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("name", searchName);
		// Only this agency's routes, since each result is booked with this agency (sl).
		if (sl != null) {
			paramUtil.addParam("supplierId", sl.getId() + "");
		}
		APIUtil.getAllRouteByCondition(httpClientUtil, paramUtil,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						ClientJsonResp<List<Route>> rList = JsonUtil.excuteToList(response,
								Route.class);
						// An unparseable reply (null) and a nonzero code are handled the same way.
						if (rList == null || rList.getCode() != 0) {
							showNoData();
							return;
						}
						// Routes are appended in reply order, and notifyDataSetChanged makes the
						// ListView call getCount and getView again.
						mData.addAll(rList.getResponse());
						adapter.notifyDataSetChanged();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request ends the same way as an empty reply.
						dialog.dismiss();
						showNoData();
					}
				});
	}

	/** The list stays empty and the no-data layout is shown. */
	private void showNoData() {
		UIHelp.toastMessage("暂无数据");
		noDataLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.ss_nodata_msg))
				.setText("没有找到相应的线路");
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
			// Row ids are plain positions, so they would shift if mData were reordered.
			return position;
		}
		
		class ViewHolder{
			ImageView imgView;
			TextView nameView;
			TextView addressView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Route route = mData.get(position);
			
			ViewHolder holder;
			// Recycled rows reuse the holder stored in the view's tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView==null) {
				holder = new ViewHolder();
				// Reuses the hotel row layout, whose address field this screen always hides below.
				convertView = View.inflate(mContext, R.layout.item_hotel, null);
				holder.imgView = (ImageView) convertView.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) convertView.findViewById(R.id.hotel_address);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.addressView.setVisibility(View.GONE);
			
			UIHelp.setImage(holder.imgView, route.getRecommendImage1());
			holder.nameView.setText(route.getName());
			// The listener is set on every bind, not only at inflation, so a recycled row opens
			// the route it currently shows rather than the one it was first built for.
			holder.imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(mContext,RouteDetailActivity.class).putExtra("id", route.getId()).putExtra("sl", sl));
					
				}
			});


			return convertView;
		}

	}
}
