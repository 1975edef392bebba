/*
 * Builds the travel screen: a list of seven transport entries under a header that hosts an
 * auto-scrolling image banner, plus a bar button that opens a pop-up. onCreate inflates the header
 * before initview, which fills listitem, attaches header and adapter, asks the shared advert data
 * model to load, and routes row taps to two booking screens. The banner adapter only exists after
 * the data model reports an update, so onResume and onStop check it for null. listitem is the
 * single source that TrafficAdapter reads for counts, items and row views.
 */
package com.norreno.zyt.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AdvListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//行
public class TrafficActivity extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate and null before that call, so initview must run after
	 * it.
	 */
	@ViewInject(R.id.traffic_listview)
	private ListView traffic_listview;
	
	private AutoScrollViewAdapter scrollViewAdapter;

	private TrafficAdapter adapter;

	/**
	 * Each map holds an "image" drawable id as Integer and a "title" string; initimg fills it and
	 * TrafficAdapter reads it by position.
	 */
	private List<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
	
	/**
	 * Header that holds the banner; created in onCreate so addHeaderView and the banner adapter
	 * receive the same instance.
	 */
	View inflate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic);
		inflate = View.inflate(this, R.layout.header_traffic, null);
		ViewUtils.inject(this);
		initview();
	}

	/**
	 * 初始化操作
	 */
	private void initview() {
		((TextView) findViewById(R.id.bar_title_text)).setText("行");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                      //弹出pop小窗
						UIHelp.showPop(TrafficActivity.this);
					}
				});
		// 初始化图片
		initimg();
		// 初始化适配器
		adapter = new TrafficAdapter();
		// 初始化listview
		traffic_listview.addHeaderView(inflate);
		// initimg must already have filled listitem, since the adapter reports its size as the row
		// count.
		traffic_listview.setAdapter(adapter);
		
		// The banner takes its images for module "AirIndexActivity", once the adverts are loaded,
		// and draws into the list header.
		((AdvListDataModel) DataModelFactory.getFactory(AdvListDataModel.class)).setUpdateListener(new UpdateListener<Map<String, List<AutoScrollInfo>>>() {

			@Override
			public void update(Map<String, List<AutoScrollInfo>> data, Integer pageCount) {
				// The data and pageCount arguments are not read; images come from
				// getAutoScrollInfoByModule, so this callback acts as a load-finished signal, and
				// each update replaces scrollViewAdapter with a new adapter.
				scrollViewAdapter = new AutoScrollViewAdapter(TrafficActivity.this, getAutoScrollInfoByModule("AirIndexActivity"), inflate);
				scrollViewAdapter.init();
				scrollViewAdapter.start();
			}

			// Load errors are ignored, leaving scrollViewAdapter null so onResume and onStop skip
			// the banner.
			@Override
			public void error(Exception er) {
			}
		}).loadData();
		
		// 添加监听器
		traffic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Positions count the header as 0, so position 2 is listitem index 1 (the second
				// title) and position 6 is index 5 (the sixth title); every other position, header
				// included, does nothing.
				switch (position) {
				case 2:
					// 机票预订
					Intent intent = new Intent(TrafficActivity.this,
							TicketsActivity.class);
					startActivity(intent);
					break;

				case 6:
					// 汽车租赁
					Intent intent1 = new Intent(TrafficActivity.this,
							RentCarListActivity.class);
					startActivity(intent1);
					break;

				default:
					break;
				}

			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The banner scrolls only while the screen is in front. It is null until the adverts are loaded.
		if (scrollViewAdapter != null)
			scrollViewAdapter.start();
	}
	/**
	 * Paired with onResume; stopping in onStop rather than onPause keeps the banner scrolling
	 * while a window only partly covers the screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (scrollViewAdapter != null)
			scrollViewAdapter.stop();
	}
	/** 初始化图片 */
	private void initimg() {
		// title and imageId pair by index, so both arrays must keep the same length and order; the
		// loop is bounded by title.length, so a shorter imageId would throw.
		String[] title = { "集散中心", "机票", "火车", "水路", "地铁", "用车", "汽车" };
		int[] imageId = { R.drawable.jisanzhongxin_01, R.drawable.jipiao_01,
				R.drawable.huoche_01, R.drawable.shuilu_01,
				R.drawable.ditie_01, R.drawable.yongche_01, R.drawable.qiche_01 };
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", imageId[i]);
			map.put("title", title[i]);
			listitem.add(map);
		}

	}

	@OnClick({})
	private void onclick(View v) {
	}

	/**
	 * listview适配器
	 */
	class TrafficAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listitem.size();
		}

		@Override
		public Object getItem(int position) {
			return listitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * On first use each row inflates item_traffic and caches its two views in a holder stored
		 * as the tag; recycled rows reuse them, and every call rebinds text and image for the
		 * position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_traffic,
						null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_traffic);
				holder.tvImg = (ImageView) convertView
						.findViewById(R.id.tv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = listitem.get(position);
			// Joining with an empty string turns the stored title into text whatever its type; a
			// missing value would show as "null".
			holder.textView.setText("" + map.get("title"));
			// The image value is a drawable resource id, so the Integer cast picks Picasso's
			// resource-id load rather than a path or address.
			Picasso.with(mContext).load((Integer) map.get("image"))
					.into(holder.tvImg);
			return convertView;
		}

		class ViewHolder {
			TextView textView;
			ImageView tvImg;
		}

	}

}
