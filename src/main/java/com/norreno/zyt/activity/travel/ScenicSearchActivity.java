/*
 * Searches scenic spots by keyword and lists them nearest first. The first keyword comes from the
 * launching intent and is loaded straight away; the keyboard search action replaces it, clears the
 * rows and loads again. Each response is parsed by JsonUtil into mData, reSort puts the list in
 * distance order, and the inner adapter renders it, opening a booking screen when a row's image is
 * tapped. pageNumber stays at 1 here, so every request asks for the first page.
 */
package com.norreno.zyt.activity.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 景点搜索
 */
public class ScenicSearchActivity extends BaseActivity {

	private ScenicSearchAdapter adapter;
	private ListView ssListView;
	private EditText searchView;
	private LinearLayout noDataLayout;
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Current search term; set from the "smsg" extra and replaced by each non-empty search.
	 */
	private String keyword;

	/**
	 * This list backs the adapter directly. Each response appends to it (a new search clears it
	 * first), and reSort then rebuilds it in distance order.
	 */
	private List<Scene> mData = new ArrayList<Scene>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicsearch);
		keyword = getIntent().getStringExtra("smsg");
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("景点搜索");
		ssListView = (ListView) findViewById(R.id.ss_listview);
		this.searchView = (EditText) findViewById(R.id.search_view);
		noDataLayout = (LinearLayout) findViewById(R.id.ss_nodata_layout);
		
		adapter = new ScenicSearchAdapter();
		ssListView.setAdapter(adapter);
		
		searchView.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // Only the empty-input case reports the action as handled; a real search returns
                // false, leaving the editor's default handling in place.
                boolean handle = false;
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Empty input shows a toast and keeps the current keyword and results.
                        if (TextUtils.isEmpty(searchView.getText().toString())) {
                            UIHelp.toastMessage("请输入搜索名称");
                            handle = true;
                            break;
                        }
                        keyword = searchView.getText().toString();
                        // Clearing before the request makes the new results replace the old ones
                        // instead of being appended to them in onResponse.
                        mData.clear();
                        adapter.notifyDataSetChanged();
                        loadData();
                }
                return handle;
            }
        });
		
		loadData();
	}
	
	private void loadData() {
		// Passes a fixed city, the current keyword, 0 for the third filter and the paging fields;
		// the result arrives in the listener below.
		APIUtil.getSceneList(httpClientUtil, "广州",keyword, 0, pageNumber,pageSize,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ClientJsonResp<List<Scene>> clientJR = JsonUtil
								.excuteToList(response, Scene.class);
						// Code 0 appends the response and re-sorts; the no-data layout shows when
						// nothing was found. Any other code shows it; a new search has already cleared the rows.
						if (clientJR.getCode() == 0) {
							mData.addAll(clientJR.getResponse());
							// 根据距离排序
							reSort();
							adapter.notifyDataSetChanged();
							noDataLayout.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
						} else {
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}

				});
	}
	
	/**
	 * 根据距离远近重排景点
	 */
	private void reSort() {
		// temp has the list's exact size, so toArray fills and returns it; the stable sort orders
		// it by getDistanceNum of each scene's coordinates, with 0.0 passed as the parse default,
		// and temp then replaces mData.
		Scene[] temp = new Scene[mData.size()];
		Arrays.sort(mData.toArray(temp), new Comparator<Scene>() {

			@Override
			public int compare(Scene lhs, Scene rhs) {
				double lsh_pos = getDistanceNum(
						StringUtil.parseDouble(lhs.getLatitude(), 0.0),
						StringUtil.parseDouble(lhs.getLongitude(), 0.0));
				double rhs_pos = getDistanceNum(
						StringUtil.parseDouble(rhs.getLatitude(), 0.0),
						StringUtil.parseDouble(rhs.getLongitude(), 0.0));

				// Ascending order: a positive difference gives 1, equal gives 0, anything else -1,
				// so nearer scenes come first.
				return lsh_pos - rhs_pos > 0 ? 1 : (lsh_pos == rhs_pos ? 0 : -1);
			}
		});
		mData.clear();
		mData.addAll(Arrays.asList(temp));
	}

	/**
	 * Reads mData directly, so calling notifyDataSetChanged after any change to that list is what
	 * refreshes the rows.
	 */
	class ScenicSearchAdapter extends BaseAdapter {

		public View getView(int position, View convertView, ViewGroup parent) {
			final Scene scene = mData.get(position);
			ViewHolder holder = null;
			// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
			// only once, and reused views just receive new content.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_hotel, null);
				holder.imgView = (ImageView) convertView
						.findViewById(R.id.hotel_img);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.hotel_name);
				holder.addressView = (TextView) convertView
						.findViewById(R.id.hotel_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UIHelp.setImage(holder.imgView, scene.getListRightPic());
			holder.nameView.setText(scene.getName());
			// Distance text appears only when both coordinates are non-empty; otherwise the text
			// is cleared so a recycled row does not keep the previous scene's distance.
			if (!StringUtil.empty(scene.getLatitude())
					&& !StringUtil.empty(scene.getLongitude())) {
				String distanceStr = getDistanceByKM(
						Double.parseDouble(scene.getLatitude()),
						Double.parseDouble(scene.getLongitude()));
				holder.addressView.setText("距离我 " + distanceStr);
			} else {
				holder.addressView.setText("");
			}

			// The listener is replaced on every bind, so a recycled image opens the scene it now
			// shows; the scene and its number go along as extras.
			holder.imgView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext,
							ScenicBookingTwoActivity.class);
					i.putExtra("scenicdetail", scene);
					i.putExtra("no", scene.getSceneNo());
					startActivity(i);
				}
			});
			return convertView;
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
			// Row ids are simply positions.
			return position;
		}

		class ViewHolder {
			ImageView imgView;
			TextView nameView;
			TextView addressView;
		}
	}
}
