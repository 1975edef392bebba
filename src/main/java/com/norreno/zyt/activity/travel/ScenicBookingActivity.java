/*
 * Lists the ticket types and prices of one scenic spot, passed in under the ScenicDetail extra,
 * below a header with its picture and name. loadData fetches ticket prices for the scene's number
 * and turns each entry into a map with name, newPrice and oldPrice keys. Each map is appended to
 * list, which ScenicBookingAdapter renders. Tapping a row gives a toast, the login screen or the
 * order screen, depending on whether a sale price exists and a user is stored. pageNumber is never
 * changed in this class, so only the first page of up to 10 tickets is requested.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ScenicBookingActivity extends BaseActivity {

	private ListView sbListView;// 门票ListView

	private Scene sc;
	/**
	 * Rows shared with the adapter; each map is built as a HashMap, which lets the click handler
	 * pass it on as Serializable.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private ScenicBookingAdapter adapter;
	
	private int pageNumber = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicbooking);

		// The Scene is required: initView reads it at once, so an Intent without this extra fails
		// there.
		sc = (Scene) getIntent().getSerializableExtra("ScenicDetail");

		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("门票列表");

		sbListView = (ListView) findViewById(R.id.sb_lsitview);
		View view = View.inflate(this, R.layout.header_scenicbooking, null);

		UIHelp.setImage((ImageView) view.findViewById(R.id.sb_img),
				sc.getListRightPic());
		((TextView) view.findViewById(R.id.sb_name)).setText(sc.getName());

		sbListView.addHeaderView(view);
		adapter = new ScenicBookingAdapter();
		sbListView.setAdapter(adapter);
		
		loadData();

		sbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 */
	private void loadData() {

		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getSceneTicketPrices(httpClientUtil, sc.getSceneNo(),pageNumber, pageSize,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							// A code of 0 means success; any other code shows the no-data toast
							// and leaves list unchanged.
							if (code == 0) {
								JSONArray array=json.getJSONArray("response");
								for(int i=0;i<array.length();i++){
									JSONObject object=(JSONObject)array.get(i);
									Map<String, Object> map = new HashMap<String, Object>();
									// getString throws when "name" is missing, so an entry without
									// a name stops the loop; rows already added are still shown.
									map.put("name", object.getString("name"));
									// Price keys are stored only when present, so the adapter's
									// null checks choose between a price and the no-price text.
									if(object.has("mlzgPrice")){ // 售价
										map.put("newPrice", object.getString("mlzgPrice"));
									}
									if(object.has("scenePrice")){ // [景区]价
										map.put("oldPrice", object.getString("scenePrice"));
									}
									list.add(map);
								}
								adapter.notifyDataSetChanged();
							}else{
								UIHelp.toastMessage("暂无数据");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							UIHelp.toastMessage("数据加载失败");
						}
					}
				});
	}

	class ScenicBookingAdapter extends BaseAdapter {

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			
			// The map is captured final so the click handler below keeps this row's data after the
			// view is recycled for another position.
			final Map<String, Object> map=list.get(position);
			
			ViewHolder holder = null;
			// Views are recycled through ViewHolder, so every text and the click listener are set
			// again on each call; otherwise a recycled view would show a previous row.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_scenicbooking, null);
				holder.nameView = (TextView) view.findViewById(R.id.item_name);
				holder.newPriceView = (TextView) view
						.findViewById(R.id.item_newprice);
				holder.oldPriceView = (TextView) view
						.findViewById(R.id.item_oldprice);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// name is always present, because loadData puts it first in every row it keeps.
			holder.nameView.setText(map.get("name").toString());
           if(map.get("newPrice")!=null){
        	   holder.newPriceView.setText("￥"+map.get("newPrice").toString());
           }else{
        	   holder.newPriceView.setText("暂无售价");
           }
           if(map.get("oldPrice")!=null){
        	   holder.oldPriceView.setText("￥"+map.get("oldPrice").toString());
           }else{
        	   holder.oldPriceView.setText("暂无售价");
           }
           // setPaintFlags replaces the whole flag set with strike-through alone, so the
           // scenic-area price is the crossed-out one.
           holder.oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
           
           // The whole row is the click target, and the listener is rebuilt here so it refers to
           // this position's map.
           view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(map.get("newPrice")==null){
					UIHelp.toastMessage("暂未开通");
				}else{
					// A null stored user counts as not logged in: the login screen opens with a
					// prompt instead of the order screen.
					if(mDbUtil.getCmlUserFrist()==null){
	        		   goToNext(LoginIndexActivity.class);
	        		   UIHelp.toastMessage("请登录");
	        	   }else{
	        		   // The order screen gets the ticket map as sbmap and the Scene again as
	        		   // ScenicDetail.
	        		   startActivity(new Intent(mContext,ScenicBookingOrderActivity.class)
	        		   .putExtra("sbmap", (Serializable)map).putExtra("ScenicDetail", sc));
	        	   }
				}
			}
		});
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
			// Positions double as ids, since rows carry no id of their own.
			return position;
		}

		class ViewHolder {
			TextView nameView;
			TextView newPriceView;
			TextView oldPriceView;
		}
	}


}
