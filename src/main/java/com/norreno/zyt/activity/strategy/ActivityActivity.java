/*
 * Shows a paged list of activities in a pull-to-refresh list and opens the detail screen for a
 * tapped item. initView wires the views, the adapter and the data-model listener, then requests
 * page 1 with 20 items per page. Results arrive through the listener: page 1 replaces the
 * adapter's data and later pages are appended to it. A failed load moves page back so that the
 * next pull-up asks for the same page again. One click listener handles the bottom tabs and opens
 * or closes the "more" panel, using flag to remember whether it is shown.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.user.UserCenterActivityActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ActivityListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 */
public class ActivityActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {
	private TextView title;
	private ImageView rightImage;
	private LinearLayout linear_more, linear_shouye, linear_travel;
	/**
	 * True while linear_more is visible; the right bar image toggles it, and opening the activity
	 * tab resets it to false.
	 */
	private boolean flag;
	private PullToRefreshListView listView;
	private ActivityAdapter adapter;
	private List<Activitys> mdata = new ArrayList<Activitys>();
	private ActivityListDataModel activityListDataModel = (ActivityListDataModel) DataModelFactory
			.getFactory(ActivityListDataModel.class);
	/**
	 * One-based page number shared by load(), the update listener and onPullUpToRefresh.
	 */
	private int page = 1;
	private LocationApplication application;
	private ProgressDialog dialog;// 加载框
	/**
	 * Total page count from the last successful load; it stays 0 until the first update, so an
	 * early pull-up (page 2 > 0) only ends the refresh.
	 */
	private int m_pageCount;
	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addActivity(this);
		mObjCmlUser = this.mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		rightImage = (ImageView) findViewById(R.id.bar_right_image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.gengduo);
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);
		linear_travel = (LinearLayout) findViewById(R.id.linear_activity);
		linear_shouye.setOnClickListener(listener);
		linear_travel.setOnClickListener(listener);
		listView = (PullToRefreshListView) findViewById(R.id.activity_listView);
		// BOTH turns on the pull-down and the pull-up callbacks.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		adapter = new ActivityAdapter(this, mdata);
		listView.setAdapter(adapter);
		title.setText("活动");
		rightImage.setOnClickListener(listener);
		if (dialog == null) {
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		// The listener is registered before load() so that the first page's result has a receiver.
		activityListDataModel
				.setUpdateListener(new UpdateListener<List<Activitys>>() {

					@Override
					public void update(List<Activitys> data, Integer pageCount) {
						dialog.dismiss();
						m_pageCount = pageCount;
						// Page 1 replaces the list and any later page is appended to it.
						if (page == 1) {
							adapter.update(data);
						} else {
							adapter.addData(data);
						}
						listView.onRefreshComplete();
					}

					@Override
					public void error(Exception er) {
						dialog.dismiss();
						// Undoes the advance made in onPullUpToRefresh: if a pull from page 2 to 3
						// fails, page returns to 2 and the next pull asks for 3 again; page 1 is
						// never decremented.
						if (page > 1) {
							page--;
						}
						listView.onRefreshComplete();
					}
				});
		load();
	}

	private void load() {
		// Requests the current page with a page size of 20.
		activityListDataModel.loadData(page, 20);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sleeps on a worker thread so the UI thread is not blocked, then posts onRefreshComplete
		// back to it because views may only be touched there.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);// 下拉只延时一秒后结束刷新，不重新加载数据
					runOnUiThread(new Runnable() {
						public void run() {
							listView.onRefreshComplete();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before the check. With m_pageCount 3, the pulls that reach pages 2 and
		// 3 load them, the next pull only ends the refresh, and page keeps growing on further pulls.
		page++;
		if (page > m_pageCount) {
			listView.onRefreshComplete();
		} else {
			load();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Activitys activity = (Activitys) parent.getItemAtPosition(position);
		// The detail screen reads "id" with getIntExtra and defaults to 0.
		Intent intent = new Intent(mContext, ActivityDetailActivity.class);
		intent.putExtra("tag", "2");
		intent.putExtra("id", activity.getId());
		startActivity(intent);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_shouye:// 首页
				application.exitActivity();
				break;
			case R.id.linear_activity:// 活动
				Intent intent = null;
				// Reads the stored user again at click time rather than using mObjCmlUser, so a
				// login made after onCreate is seen: with no user it opens the login screen,
				// otherwise the user center.
				if (mDbUtil.getCmlUserFrist() == null) {
					intent = new Intent(mContext, LoginIndexActivity.class);
				} else {
					intent = new Intent(mContext,
							UserCenterActivityActivity.class);
				}
				startActivity(intent);
				linear_more.setVisibility(View.GONE);
				flag = false;
				break;
			case R.id.bar_right_image:// 点击弹出更多
				if (!flag) {
					linear_more.setVisibility(View.VISIBLE);
					flag = true;
				} else {
					linear_more.setVisibility(View.GONE);
					flag = false;
				}
				break;
			default:
				break;
			}
		}
	};
}
