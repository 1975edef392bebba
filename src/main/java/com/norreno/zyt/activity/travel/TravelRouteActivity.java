/*
 * Lists recommended travel agencies below a header that holds a search field and a scrolling
 * banner, and opens an agency's detail screen when a row is tapped. initView builds the header,
 * attaches the adapter, binds scrollViewAdapter to the header and calls loadData, whose single
 * request appends the results to mData. The banner starts in onResume and stops in onStop. A row
 * tap sends the widget's entity id as the "id" extra, which TravelAgencyDetailActivity reads as
 * the agency id.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.norreno.zyt.entity.WidgetRouteResp;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TravelRouteActivity extends BaseActivity implements
		View.OnClickListener {

	private TravelRouteAdapter adapter;
	private ListView routeListView;
	/**
	 * Adapter data, filled once by loadData; list positions are one higher than indexes here
	 * because of the header.
	 */
	private List<WidgetRouteResp> mData = new ArrayList<WidgetRouteResp>();
	private EditText searchMsgView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_travelroute);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("旅行社");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(this);
		routeListView = (ListView) findViewById(R.id.route_listview);
		View headView = View.inflate(this, R.layout.header_hotel_thr, null);
		searchMsgView = (EditText) headView.findViewById(R.id.route_searchmsg);
		headView.findViewById(R.id.route_search).setOnClickListener(this);
		routeListView.addHeaderView(headView);
		adapter = new TravelRouteAdapter();
		routeListView.setAdapter(adapter);
		// Binds the banner to the header view with this string key; onResume and onStop then start
		// and stop it.
		scrollViewAdapter.init(headView, "PlayIndexActivity");
		loadData();
		routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the header view
				if (position < 1) {
					return;
				}
				// Subtracting one turns a list position into an mData index: the first agency row,
				// at position 1, reads mData.get(0).
				startActivity(new Intent(mContext,
						TravelAgencyDetailActivity.class).putExtra("id",
						mData.get(position - 1).getWidget().getEntityId()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the banner each time the screen resumes; it pairs with the stop call in onStop.
		scrollViewAdapter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollViewAdapter.stop();
	}

	private void loadData() {
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getRecommendTravelList(httpClientUtil, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The dialog is dismissed on any response, before parsing, so failures close it
				// too.
				dialog.dismiss();
				ClientJsonResp<List<WidgetRouteResp>> cl = JsonUtil
						.excuteToList(response, WidgetRouteResp.class);
				if (null != cl && cl.getCode() == 0) {
					// Appends to the list; since loadData runs only from onCreate, the list starts
					// empty.
					mData.addAll(cl.getResponse());
					adapter.notifyDataSetChanged();
				} else {
					UIHelp.toastMessage("暂无数据");
				}
			}
		});
	}

	class TravelRouteAdapter extends BaseAdapter {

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
			// Adapter positions exclude the header, so they index mData directly.
			WidgetRouteResp route = mData.get(position);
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
			holder.addressView.setVisibility(View.GONE);
			// Each row takes both its image and its name from the item's widget.
			UIHelp.setImage(holder.imgView, route.getWidget().getBigImage());
			holder.nameView.setText(route.getWidget().getEntityName());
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
		case R.id.hotel_search:
			startActivity(new Intent(this, RouteSearchActivity.class));
			break;
		case R.id.route_search:
			// Empty text shows a toast and starts nothing; otherwise the text goes to the search
			// screen as the "smsg" extra.
			if (TextUtils.isEmpty(searchMsgView.getText().toString())) {
				UIHelp.toastMessage("请输入旅行社名称");
				return;
			}
			startActivity(new Intent(this, RouteSearchActivity.class)
					.putExtra("smsg", searchMsgView.getText().toString()));
			break;

		default:
			break;
		}

	}

}
