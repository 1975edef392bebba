/*
 * Searches travel agencies by name and opens the detail screen of the one tapped. The first query
 * comes from the "smsg" extra and loads in onCreate. Pressing the keyboard's search action with
 * text replaces searchText, clears the results and loads again. loadData turns each agency into a
 * map with id, name and logo, which the adapter draws and the click handler reads.
 */
package com.norreno.zyt.activity.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.utils.APIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteSearchActivity extends BaseActivity {

	private ListView ssListView;
	/**
	 * Each map holds "id" as an Integer plus "name" and "logo" as strings, exactly as loadData
	 * puts them.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private EditText searchView;
    private LinearLayout noDataLayout;
    private TextView noDataMsgView;
    /**
     * This is null when the extra is missing, and it is passed to the request unchanged.
     */
    private String searchText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicsearch);
		searchText=getIntent().getStringExtra("smsg");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("旅行社搜索");
		ssListView = (ListView) findViewById(R.id.ss_listview);
		searchView = (EditText) findViewById(R.id.search_view);
        noDataLayout= (LinearLayout) findViewById(R.id.ss_nodata_layout);
        noDataMsgView= (TextView) findViewById(R.id.ss_nodata_msg);
		searchView.setHint("请输入旅行社名称");
		searchView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only empty input marks the action as handled. A search that starts
						// returns false, so the action is still left to default handling.
						boolean handled = false;
						switch (actionId) {
						case EditorInfo.IME_ACTION_SEARCH:
							if (TextUtils.isEmpty(searchView.getText()
									.toString())) {
								UIHelp.toastMessage("请输入搜索名称");
								handled = true;
							}else{
								searchText = searchView.getText().toString();
								// The old results are cleared before loading because loadData
								// appends to list.
								list.clear();
								adapter.notifyDataSetChanged();
								loadData();
							}
							break;
						}
						return handled;
					}
				});
		adapter = new RouteSearcheAdapter();
		ssListView.setAdapter(adapter);
		ssListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(mContext,TravelAgencyDetailActivity.class)
				.putExtra("id", Integer.parseInt(list.get(position).get("id").toString())));
			}
		});
		loadData();
	}

	private RouteSearcheAdapter adapter;
	private void loadData() {
		// The city name, "1" and "10" are fixed arguments; only searchText changes between calls.
		APIUtil.getSupplierInfos(httpClientUtil,searchText, "广州", "1", "10", new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						JSONObject jo=new JSONObject(response);
						// A non-zero code shows the no-data message. Code 0 with an empty array
						// adds nothing and shows no message.
						if(jo.getInt("code")==0){
							JSONArray ja=jo.getJSONArray("response");
							for(int i=0;i<ja.length();i++){
								JSONObject job=(JSONObject) ja.get(i);
								Map<String, Object> map=new HashMap<String, Object>();
								// A missing key makes getInt or getString throw. That ends the
								// loop: maps added so far stay in list, but notifyDataSetChanged
								// is skipped.
								map.put("id", job.getInt("id"));
								map.put("name", job.getString("name"));
								map.put("logo", job.getString("logo"));
								list.add(map);
							}
							adapter.notifyDataSetChanged();
						}else{
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataMsgView.setText("没有找到相应的旅行社");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
	}

	class RouteSearcheAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Map<String, Object> map = list.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_hotel, null);
				holder.imgView = (ImageView) convertView.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) convertView.findViewById(R.id.hotel_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The shared row layout's address line is hidden for every row.
			holder.addressView.setVisibility(View.GONE);
			UIHelp.setImage(holder.imgView, map.get("logo").toString());
			holder.nameView.setText(map.get("name").toString());
			return convertView;
		}

		class ViewHolder {
			ImageView imgView;
			TextView nameView, addressView;

		}
	}
}
