/*
 * Travel home screen: a header with scenic, route and guide entries plus a banner driven by
 * scrollViewAdapter, above a paged list of recommended scenes sorted by distance. Recommendations
 * come from ScenicRecommendDataModel; its update listener is registered before page 1 is
 * requested, and later pages are requested by loadDataMore when the list is scrolled to its end.
 * The footer view marks a request in flight and is removed by both callbacks. The banner is
 * started in onResume and stopped in onStop.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ScenicRecommendDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.ui.adapter.ScenicListAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TravelActivity extends BaseActivity implements OnClickListener {
	private ListView mListView;
	private ScenicListAdapter scenicListAdapter;
	private int pageNumber = 1;
	private int pageSize = 10;
	private int pageCount = 0;
	private List<Scene> mData = new ArrayList<Scene>();
	private View footer;
	private ScenicRecommendDataModel scenicRecommendDataModel = (ScenicRecommendDataModel) DataModelFactory
			.getFactory(ScenicRecommendDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_two);
		// Registers this screen in the activity list kept by LocationApplication.
		LocationApplication.getInstance().addActivity(this);
		scenicListAdapter = new ScenicListAdapter(this, mData);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("游");
		mListView = (ListView) findViewById(R.id.travel_list);

		View headerView = View.inflate(this, R.layout.header_travel, null);
		footer = View.inflate(this, R.layout.footer_add, null);
		headerView.findViewById(R.id.travel_scenic).setOnClickListener(this);
		headerView.findViewById(R.id.travel_line).setOnClickListener(this);
		headerView.findViewById(R.id.travel_guide).setOnClickListener(this);
		// The header counts as a list item, so getCount and the positions seen by the scroll
		// handler include it.
		mListView.addHeaderView(headerView);

		mListView.setAdapter(scenicListAdapter);

		this.findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		this.findViewById(R.id.bar_right_image).setOnClickListener(this);

		// scrollViewAdapter is inherited; it receives the header here and is started and stopped
		// with the screen's lifecycle.
		scrollViewAdapter.init(headerView, "TravelCategoryActivity");

		final ProgressDialog dialog = UIHelp.showDialog(this);
		scenicRecommendDataModel.setUpdateListener(
				new UpdateListener<List<Scene>>() {

					@Override
					public void update(List<Scene> data, Integer pageCount) {
						TravelActivity.this.pageCount = pageCount;
						dialog.dismiss();
						mListView.removeFooterView(footer);
						// Page 1 replaces earlier rows, later pages append, and the combined list
						// is then sorted again.
						if (pageNumber <= 1) {
							mData.clear();
						}
						mData.addAll(data);
						// 根据距离排序
						reSort();
						scenicListAdapter.update(mData);
					}

					@Override
					public void error(Exception er) {
						dialog.dismiss();
						if (pageNumber > 1) {
							// Roll back the page advanced in loadDataMore so the same page is
							// retried on the next scroll to the bottom.
							pageNumber--;
						}
						mListView.removeFooterView(footer);
					}
				}).loadData(pageNumber, pageSize);

		// 滑动事件监听
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// With fewer than 10 rows, under one full page at pageSize 10, no more pages are
				// fetched.
				if(mData.size()<10){
					mListView.removeFooterView(footer);
				}else {
					// getCount includes the header and any footer, so the last visible position
					// equals getCount() - 1 only when the very last item is on screen.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& absListView.getLastVisiblePosition() == absListView
							.getCount() - 1) {
						loadDataMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 根据距离远近重排景点
	 */
	private void reSort() {
		// toArray fills temp in place because it has the list's exact size; the stable sort orders
		// scenes by ascending getDistanceNum, with 0.0 passed as the parse default for
		// coordinates, and temp then replaces mData.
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

				return lsh_pos - rhs_pos > 0 ? 1 : (lsh_pos == rhs_pos ? 0 : -1);
			}
		});
		mData.clear();
		mData.addAll(Arrays.asList(temp));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_image:
			// The right bar image opens the shared popup; each header entry opens its own screen,
			// and the guide entry opens a web view page.
			UIHelp.showPop(this);
			break;
		case R.id.travel_scenic:
			startActivity(new Intent(this, ScenicActivity.class));
			break;
		case R.id.travel_line:
			startActivity(new Intent(this, TravelRouteActivity.class));
			break;
		case R.id.travel_guide:
			UIHelp.showWebViewActivity(this, "http://static.travel-app.example/index.html#/players_list");
			break;
		}
	}

	private void loadDataMore() {
		// Both checks are needed: pageNumber < pageCount stops after the last page, and an absent
		// footer means no request is outstanding. Example: with pageCount 2, page 2 is loaded once
		// and then loading stops.
		if (pageNumber < pageCount && mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(footer);
			pageNumber++;
			scenicRecommendDataModel.loadData(pageNumber, pageSize);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollViewAdapter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollViewAdapter.stop();
	}
}
