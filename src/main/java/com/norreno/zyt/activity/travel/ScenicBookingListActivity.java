/*
 * Shows the ticket types and prices of one scenic spot, received under the sc extra, as a plain
 * list with no header. load requests the first page of up to 10 ticket prices for the scene's
 * number. It maps each entry to name, newPrice and oldPrice and appends it to list for
 * ScenicBookingListAdapter. Each row has its own booking button. It opens the order screen with
 * the ticket and scene when a sale price exists and a user is stored, and the login screen
 * otherwise.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.utils.APIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票列表
 */
public class ScenicBookingListActivity extends BaseActivity {

	private ListView mListView;

	private Scene sc;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private ScenicBookingListAdapter adapter;

	private int pageNumber = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_booking_list);

		// Read under key sc; load uses its scene number at once, so the starting Intent must carry
		// it.
		sc = (Scene) getIntent().getSerializableExtra("sc");

		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("门票列表");

		mListView = (ListView) findViewById(R.id.listview);

		adapter = new ScenicBookingListAdapter();
		mListView.setAdapter(adapter);

		load();// 加载门票数据
	}

	/**
	 * 加载数据
	 * 
	 */
	private void load() {

		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getSceneTicketPrices(httpClientUtil, sc.getSceneNo(),
				pageNumber, pageSize, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							// Any code other than 0 only shows the no-data toast.
							if (code == 0) {
								JSONArray array = json.getJSONArray("response");
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = (JSONObject) array
											.get(i);
									Map<String, Object> map = new HashMap<String, Object>();
									// getString throws when name is missing, which ends the loop;
									// rows added before that stay in list.
									map.put("name", object.getString("name"));
									// Prices are kept only when present; a missing one makes the
									// adapter show the no-price text.
									if (object.has("mlzgPrice")) { // 售价
										map.put("newPrice",
												object.getString("mlzgPrice"));
									}
									if (object.has("scenePrice")) { // [景区]价
										map.put("oldPrice",
												object.getString("scenePrice"));
									}
									list.add(map);
								}
								adapter.notifyDataSetChanged();
							} else {
								UIHelp.toastMessage("暂无数据");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	class ScenicBookingListAdapter extends BaseAdapter {

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// The map is captured final so the button's listener keeps this row's data even after
			// the view is recycled for another position.
			final Map<String, Object> map = list.get(position);
			// Recycled views keep their ViewHolder in the tag, so every field and listener below
			// is set again on each bind.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_scenicbooking_two,
						null);
				holder.nameView = (TextView) view.findViewById(R.id.item_name);
				holder.newPriceView = (TextView) view
						.findViewById(R.id.item_newprice);
				holder.oldPriceView = (TextView) view
						.findViewById(R.id.item_oldprice);
				holder.scenicbookingView = (TextView) view
						.findViewById(R.id.item_scenicbooking);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// name is always set for rows built by load.
			holder.nameView.setText(map.get("name").toString());
			if (map.get("newPrice") != null) {
				holder.newPriceView.setText("￥" + map.get("newPrice").toString());
			} else {
				holder.newPriceView.setText("暂无售价");
			}
			if (map.get("oldPrice") != null) {
				holder.oldPriceView.setText("￥" + map.get("oldPrice").toString());
			} else {
				holder.oldPriceView.setText("暂无售价");
			}
			holder.oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// Only the booking button reacts, not the whole row as in ScenicBookingActivity; its
			// listener is reattached on every bind.
			holder.scenicbookingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (map.get("newPrice") == null) {
						UIHelp.toastMessage("暂未开通");
					} else {
						// No stored user means the login screen opens with a prompt and the order
						// screen is skipped.
						if (mDbUtil.getCmlUserFrist() == null) {
							goToNext(LoginIndexActivity.class);
							UIHelp.toastMessage("请登录");
						} else {
							// The map is a HashMap, so the Serializable cast holds; the order
							// screen reads it as sbmap and the scene as ScenicDetail.
							startActivity(new Intent(mContext,
									ScenicBookingOrderActivity.class).putExtra(
									"sbmap", (Serializable) map).putExtra(
									"ScenicDetail", sc));
						}
					}
				}
			});

			// Paint.setFlags replaces the flags set a few lines above, leaving the old price
			// struck through and anti-aliased.
			holder.oldPriceView.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

			return view;
		}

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
			// Position serves as the item id.
			return position;
		}

		class ViewHolder {
			TextView nameView;
			TextView newPriceView;
			TextView oldPriceView;
			TextView scenicbookingView;
		}
	}

}
