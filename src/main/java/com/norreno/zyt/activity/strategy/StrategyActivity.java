/*
 * Hub screen for the strategy section: four entry areas open the travel, activity, Q&A and share
 * screens, and the title-bar image opens a popup menu through UIHelp. A list of travels is filled
 * from one data model, and a second model supplies hot videos whose small images feed an
 * auto-scrolling view. That auto-scroll adapter exists only after the video data arrives; once it
 * does, it is started then, restarted in onResume and stopped in onStop. Tapping a travel opens
 * its detail screen with its user number, id and author.
 */
package com.norreno.zyt.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ShipListDataModel;
import com.norreno.zyt.datamodel.VideoByRecommendCategoryDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.entity.RecommendType;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.entity.Video;
import com.norreno.zyt.ui.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.ui.adapter.TravelAdapter;
import com.norreno.zyt.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class StrategyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	// 旅游攻略
	private LinearLayout linear_travel;

	// 网友活动
	private LinearLayout linear_activity;

	// 问答百科
	private LinearLayout linear_wenda;

	// 景点分享
	private LinearLayout linear_share;

	/**
	 * Null until the video update arrives, which is why onResume and onStop check it first.
	 */
	private AutoScrollViewAdapter autoScrollViewAdapter;
	private ListViewForScrollView listView;
	private TravelAdapter adapter;
	private TextView title;
    private ShipListDataModel shipListDataModel = (ShipListDataModel) DataModelFactory.getFactory(ShipListDataModel.class);
    private VideoByRecommendCategoryDataModel videoByRecommendCategoryDataModel = (VideoByRecommendCategoryDataModel) DataModelFactory.getFactory(VideoByRecommendCategoryDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_center_strategy);
		// Created with an empty list before initView so the list has an adapter from the start;
		// the travel update fills it later.
		adapter = new TravelAdapter(this, new ArrayList<Travel>());
		initView();
	}

	private void initView() {
		// Registers this activity with the application object, like the other screens in the
		// section.
		getLocationApplication().addActivity(this);
		linear_travel = (LinearLayout) findViewById(R.id.linear_travel);
		linear_activity = (LinearLayout) findViewById(R.id.linear_activity);
		linear_wenda = (LinearLayout) findViewById(R.id.linear_wenda);
		linear_share=(LinearLayout) findViewById(R.id.linear_share);
		title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("攻略");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(listener);
		listView = (ListViewForScrollView) findViewById(R.id.listview);

		linear_travel.setOnClickListener(listener);
		linear_activity.setOnClickListener(listener);
		linear_wenda.setOnClickListener(listener);
		linear_share.setOnClickListener(listener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The travel error handler does nothing, so a failed load leaves the list empty with no
		// message.
		shipListDataModel.setUpdateListener(new UpdateListener<List<Travel>>() {
			@Override
			public void update(List<Travel> data, Integer pageCount) {
				adapter.update(data);
			};

			@Override
			public void error(Exception er) {
			}
		});
        shipListDataModel.loadData();
		videoByRecommendCategoryDataModel.setUpdateListener(new UpdateListener<List<Video>>() {
			@Override
			public void update(List<Video> data, Integer pageCount) {
				// Each video becomes one slide that carries only its small-image URL; for example,
				// five videos give five slides.
				List<AutoScrollInfo> lsAutoInfo = new ArrayList<AutoScrollInfo>();
				for (Video v : data) {
					AutoScrollInfo autoInfo = new AutoScrollInfo();
					autoInfo.setImgUrl(v.getSmallImage());
					lsAutoInfo.add(autoInfo);
				}
				// Each update builds a fresh adapter and replaces the field; init must run before
				// start.
				autoScrollViewAdapter = new AutoScrollViewAdapter(StrategyActivity.this, lsAutoInfo);
				autoScrollViewAdapter.init();
				autoScrollViewAdapter.start();
			}

			@Override
			public void error(Exception er) {
			}
		}).loadData(RecommendType.VideoPageHot.getId());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The guard covers a resume that happens before the video data has arrived.
		if (autoScrollViewAdapter != null) {
			autoScrollViewAdapter.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stopping here pauses scrolling while the screen is hidden; onResume starts it again on
		// return.
		if (autoScrollViewAdapter != null) {
			autoScrollViewAdapter.stop();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Travel travel = (Travel) parent.getItemAtPosition(position);
		Intent intent = new Intent(mContext, TravelDetailActivity.class);

		intent.putExtra("userNo", travel.getUserNo());
		intent.putExtra("id", travel.getId());

		// City and theme are fixed values sent with every travel, not taken from the clicked item.
		intent.putExtra("city", "广州");
		intent.putExtra("theme", "划船");

		intent.putExtra("author", travel.getAuthor());

		startActivity(intent);
	}

	/**
	 * One listener serves the four entry areas and the title-bar image, choosing the action by
	 * view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.linear_travel: // 旅游攻略
				intent = new Intent(mContext, TravelActivity.class);
				startActivity(intent);
				break;

			case R.id.linear_activity: // 活动
				intent = new Intent(mContext, ActivityActivity.class);
				startActivity(intent);
				break;

			case R.id.linear_wenda: // 问答
				intent = new Intent(mContext, AskOrAnswerActivity.class);
				startActivity(intent);
				break;

			case R.id.bar_right_image: // 更多菜单设置
				UIHelp.showPop(StrategyActivity.this);
				break;
				
			case R.id.linear_share:
				intent = new Intent(mContext, ShareActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

}
