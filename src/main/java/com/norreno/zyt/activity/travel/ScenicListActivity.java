/*
 * Shows the scenic spots for one theme taken from the launching intent, loaded page by page from
 * ScenicListDataModel and kept sorted by distance. initView registers the model's update listener
 * before asking for page 1, so every response, first or later, goes through the same callback.
 * Scrolling to the bottom calls loadDataMore, which advances pageNumber and requests the next
 * page; update appends it, re-sorts the whole list and hands it to the adapter. The footer view
 * doubles as an in-flight marker shared by the scroll handler, loadDataMore and both callbacks.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ScenicListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.adapter.ScenicListAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ScenicListActivity extends BaseActivity implements OnClickListener {

	private List<Scene> mData = new ArrayList<Scene>();
	private ScenicListAdapter scenicListAdapter;
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Total pages from the last response; it stays 0 until then, so loadDataMore cannot start
	 * before page 1 arrives.
	 */
	private int pageCount = 0;
	private ListView scenicListView;
	private SelectTheme selectTheme;
	/**
	 * While this footer is attached a request is outstanding, and loadDataMore will not start
	 * another.
	 */
	private View footer;
	private ScenicListDataModel scenicListDataModel = (ScenicListDataModel) DataModelFactory
			.getFactory(ScenicListDataModel.class);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic);
		scenicListAdapter = new ScenicListAdapter(this, mData);
		initView();
	}

	private void initView() {
		selectTheme = (SelectTheme) getIntent().getSerializableExtra(
				"selectTheme");

		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("景点列表");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(this);
		scenicListView = (ListView) findViewById(R.id.scenic_listview);
		footer = View.inflate(this, R.layout.footer_add, null);

		scenicListView.setAdapter(scenicListAdapter);

		final ProgressDialog dialog = UIHelp.showDialog(this);
		scenicListDataModel
				.setUpdateListener(new UpdateListener<List<Scene>>() {

					@Override
					public void update(List<Scene> data, Integer pageCount) {
						ScenicListActivity.this.pageCount = pageCount;
						dialog.dismiss();
						scenicListView.removeFooterView(footer);
						// Page 1 replaces the list; later pages are appended, then the whole list
						// is re-sorted, so new rows can land anywhere.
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
							// Undo the increment from loadDataMore so the next scroll to the
							// bottom retries the same page.
							pageNumber--;
						}
						scenicListView.removeFooterView(footer);
					}
				}).loadData("广州", "", selectTheme.getId(), pageNumber, pageSize);

		// 滑动事件监听
		scenicListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Under 10 rows is less than one full page, so no further page is requested.
				if(mData.size()<10){
					scenicListView.removeFooterView(footer);
				}else {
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

	private void loadDataMore() {
		// Example: with pageCount 3 the first two triggers load pages 2 and 3; then 3 < 3 fails
		// and scrolling loads nothing more.
		if (pageNumber < pageCount && scenicListView.getFooterViewsCount() == 0) {
			scenicListView.addFooterView(footer);
			pageNumber++;
			scenicListDataModel.loadData("广州", "", selectTheme.getId(),
					pageNumber, pageSize);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 根据距离远近重排景点
	 */
	private void reSort() {
		// temp has the list's exact size, so toArray fills and returns it; the stable sort orders
		// it by ascending getDistanceNum, with 0.0 passed as the parse default for coordinates,
		// and temp then replaces the list contents.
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

}
