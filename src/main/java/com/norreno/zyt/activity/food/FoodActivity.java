/*
 * Builds the food screen: a title bar whose title opens the restaurant details, and a list whose
 * header holds four tab labels and an image banner. initview wires everything once, after
 * ViewUtils.inject. The four tab labels are state shared by onClick and cleantab, which together
 * leave exactly one label highlighted after any tab tap. The rows come from FoodAdapter, which
 * always reports four item_food rows. The banner adapter works over the same header view that the
 * list shows, so that header is inflated once and used for both.
 */
package com.norreno.zyt.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.entity.AutoScrollInfo;

import java.util.ArrayList;
import java.util.List;

///饮食模块

public class FoodActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab labels looked up inside the list header, not in the activity layout; each one uses this
	 * activity as its click listener.
	 */
	private TextView tv_fujin, tv_jiequ, tv_mingdian, tv_tuijian;

	private ListView foodListView;

	private FoodAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food);
		ViewUtils.inject(this);
		initview();
	}

	private void initview() {
		((TextView) findViewById(R.id.bar_title_text)).setText("食");
		// Tapping the bar title, not a list row, is what opens RestaurantDetailsActivity.
		findViewById(R.id.bar_title_text).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 餐厅详情
						Intent intent = new Intent(FoodActivity.this,
								RestaurantDetailsActivity.class);
						startActivity(intent);

					}
				});
		// The right-hand bar image is only made visible here; no listener is attached to it in
		// this class.
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		foodListView = (ListView) findViewById(R.id.food_listview);
		// Inflated with no parent so it can be handed to addHeaderView; the four tab labels and
		// the banner both look up their views inside this one header.
		View inflate = View.inflate(this, R.layout.header_food, null);
		tv_fujin = (TextView) inflate.findViewById(R.id.tv_fujin);
		tv_fujin.setOnClickListener(this);
		tv_jiequ = (TextView) inflate.findViewById(R.id.tv_jiequ);
		tv_jiequ.setOnClickListener(this);
		tv_mingdian = (TextView) inflate.findViewById(R.id.tv_mingdian);
		tv_mingdian.setOnClickListener(this);
		tv_tuijian = (TextView) inflate.findViewById(R.id.tv_tuijian);
		tv_tuijian.setOnClickListener(this);
		// The header is added before setAdapter, since ListView on older platform versions rejects
		// headers added after an adapter is set.
		foodListView.addHeaderView(inflate);
		adapter = new FoodAdapter();
		foodListView.setAdapter(adapter);

		// Four fixed banner entries, each carrying only an image address, so the banner shows the
		// same pictures every time.
		List<AutoScrollInfo> listInfo = new ArrayList<AutoScrollInfo>();
		AutoScrollInfo info1 = new AutoScrollInfo();
		info1.setImgUrl("http://pic9.nipic.com/20100821/2531170_203830605559_2.jpg");
		AutoScrollInfo info2 = new AutoScrollInfo();
		info2.setImgUrl("http://img.taopic.com/uploads/allimg/120115/6611-12011520213787.jpg");
		AutoScrollInfo info3 = new AutoScrollInfo();
		info3.setImgUrl("http://img5.imgtn.bdimg.com/it/u=2797662530,1876728241&fm=21&gp=0.jpg");
		AutoScrollInfo info4 = new AutoScrollInfo();
		info4.setImgUrl("http://img.taopic.com/uploads/allimg/120404/9128-12040423593958.jpg");
		listInfo.add(info1);
		listInfo.add(info2);
		listInfo.add(info3);
		listInfo.add(info4);

		// This local variable shadows the adapter field; the field keeps the FoodAdapter set on
		// the list.
		AutoScrollViewAdapter adapter = new AutoScrollViewAdapter(this,
				listInfo, inflate);
		adapter.init();
	}

	@OnClick({})
	private void onclick() {
	}

	/**
	 * 餐厅侠的适配器
	 */
	class FoodAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Fixed row count: the list always shows four rows plus the header, whatever data
			// exists.
			return 4;
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		/**
		 * Reuses a recycled row when the list passes one back, so item_food is inflated only for
		 * new slots; the holder travels with the row through its tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_food, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
		}

	}

	/**
	 * Handles taps on the four header labels: cleantab first turns all four gray, then the switch
	 * colors only the tapped one. For example, tapping tv_jiequ after tv_fujin grays tv_fujin and
	 * colors tv_jiequ, so the highlight moves rather than adding up.
	 */
	@Override
	public void onClick(View v) {
		cleantab();
		switch (v.getId()) {
		case R.id.tv_fujin:
			tv_fujin.setTextColor(getResources().getColor(
					R.color.color_black_d45e));
			break;
		case R.id.tv_jiequ:
			tv_jiequ.setTextColor(getResources().getColor(
					R.color.color_black_d45e));
			break;
		case R.id.tv_mingdian:
			tv_mingdian.setTextColor(getResources().getColor(
					R.color.color_black_d45e));
			break;
		case R.id.tv_tuijian:
			tv_tuijian.setTextColor(getResources().getColor(
					R.color.color_black_d45e));
			break;

		// Any other view id leaves all four labels gray, because cleantab has already run.
		default:
			break;
		}
	}

	/**
	 * 清空tab点击效果
	 */
	private void cleantab() {
		// Needs initview to have run first, since the four labels are assigned there and are null
		// before it.
		tv_fujin.setTextColor(getResources().getColor(R.color.zyt_gray_999));
		tv_jiequ.setTextColor(getResources().getColor(R.color.zyt_gray_999));
		tv_mingdian.setTextColor(getResources().getColor(R.color.zyt_gray_999));
		tv_tuijian.setTextColor(getResources().getColor(R.color.zyt_gray_999));
	}
}
