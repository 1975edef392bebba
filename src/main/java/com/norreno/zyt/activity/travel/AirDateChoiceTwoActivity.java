/*
 * Loads the route's dated price list through APIUtil.getPriceList with routeId and shows one row
 * per date with adult and child prices. Tapping a row returns it to the caller. The ArrayAdapter
 * starts empty and is filled once from the reply's response array while a progress dialog is
 * shown. The click handler builds the result from the same JSON object the row displays, and date
 * formats both the row label and the returned date.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Route;
import com.norreno.zyt.utils.APIUtil;

import java.text.SimpleDateFormat;

/**
 * 线路出行日期选择。列出线路("route")各出发日的成人价与儿童价（/api/routeDatePrice/priceList），
 * 选中一行后以 RESULT_OK 返回 "_date"(y-M-d)、"_price"、"_childrenPrice"(无儿童价为"--")、"_id"(价格编号)。
 */
public class AirDateChoiceTwoActivity extends BaseActivity {

	/**
	 * Holds the raw JSON rows; both getView and the click handler read fields from them by name.
	 */
	private ArrayAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_booking_list);
		((TextView) findViewById(R.id.bar_title_text)).setText("选择出行日期");
		// Required extra; its id is read below with no null check.
		Route route = (Route) getIntent().getSerializableExtra("route");

		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<JSONObject>(this, R.layout.item_scenicbooking, R.id.item_name) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses item_scenicbooking and fills item_name from
				// toString, which the next line replaces with the date.
				View view = super.getView(position, convertView, parent);
				JSONObject p = getItem(position);
				((TextView) view.findViewById(R.id.item_name)).setText(date(p));
				((TextView) view.findViewById(R.id.item_newprice)).setText("成人￥" + p.getBigDecimal("adultPrice"));
				((TextView) view.findViewById(R.id.item_oldprice)).setText(p.getBigDecimal("childPrice") == null ? "无儿童价" : "儿童￥" + p.getBigDecimal("childPrice"));
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject p = adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("_date", date(p));
				// adultPrice must be present; it is returned as BigDecimal text, e.g. 1280.00
				// stays 1280.00.
				intent.putExtra("_price", p.getBigDecimal("adultPrice").toString());
				intent.putExtra("_childrenPrice", p.getBigDecimal("childPrice") == null ? "--" : p.getBigDecimal("childPrice").toString());
				intent.putExtra("_id", p.getString("id"));
				// setResult comes before finish so the caller's onActivityResult gets RESULT_OK
				// with these extras.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getPriceList(httpClientUtil, ParamUtil.getNewInstance().addParam("routeId", route.getId().toString()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						JSONObject json = JSON.parseObject(response);
						JSONArray list = json.getJSONArray("response");
						// A non-zero code, a missing array or an empty array all end with the same
						// toast and an empty list.
						if (json.getIntValue("code") != 0 || list == null || list.isEmpty()) {
							UIHelp.toastMessage("暂无可选日期");
							return;
						}
						for (int i = 0; i < list.size(); i++) {
							// Each add notifies the ListView, so the list refreshes once per row.
							adapter.add(list.getJSONObject(i));
						}
					}
				});
	}

	/** 出发日期，如 2016-6-1 */
	private String date(JSONObject p) {
		// The yyyy-M-d pattern drops leading zeros, so 1 June 2016 becomes 2016-6-1.
		return new SimpleDateFormat("yyyy-M-d").format(p.getDate("date"));
	}
}
