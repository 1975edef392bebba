/*
 * Shows the current user's activities in one pull-to-refresh list that switches between two
 * sources, an organized list and a joined list. Each source is loaded 10 rows per page from its
 * own data model. The list view's tag records which source is on screen, and the two tab layouts,
 * pull-down and pull-up all pick setOganition or setJoin from that tag. Those methods recolor the
 * tabs, show the shared progress dialog and request a page. Replies arrive in the update listeners
 * set in findView, are cached in mapData under the same key as the tag, and reach the adapter only
 * if that tab is still shown.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.JoinActivityListDataModel;
import com.norreno.zyt.datamodel.OrganizationListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的活动列表
 */
public class UserCenterActivityActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.activity_zuzhi)
	private TextView organization_text;// 组织按钮
	@ViewInject(R.id.activity_canjia)
	private TextView join_text;// 参加按钮

	@ViewInject(R.id.activity_listView)
	private PullToRefreshListView listView;// 我的活动列表listView

	@ViewInject(R.id.relative_zuzhi)
	private RelativeLayout relative_zuzhi;// 组织相对布局
	@ViewInject(R.id.relative_join)
	private RelativeLayout relative_join;// 加入相对布局

	private TextView title;// 标题
	private CmlUser mObjCmlUser;// 当前用户

	private LocationApplication application;
	/**
	 * Next page of the organized list, counted from 1. It is raised by pull-up and lowered again
	 * by the error callback; page1 plays the same role for the joined list.
	 */
	private int page = 1;// 1开始页数
	private int page1 = 1;// 1开始页数
	/**
	 * Total pages reported by the last organized reply. It stays 0 until the first reply, so a
	 * pull-up before then finds page 1 >= 0 and only ends the refresh.
	 */
	private int m_pageCount = 0;// 总页数
	private int m_pageCount1 = 0;// 总页数

	private ActivityAdapter adapter;// 我的活动适配器

	private OrganizationListDataModel organizationListDataModel = (OrganizationListDataModel) DataModelFactory
			.getFactory(OrganizationListDataModel.class);

	private JoinActivityListDataModel joinActivityListDataModel = (JoinActivityListDataModel) DataModelFactory
			.getFactory(JoinActivityListDataModel.class);
	private ProgressDialog dialog;
	/**
	 * Holds each tab's accumulated rows under "oganition" and "join", the same strings placed in
	 * the list tag. A reply for one tab is stored even while the other tab is shown.
	 */
	private Map<String, List<Activitys>> mapData = new LinkedHashMap<String, List<Activitys>>();

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping a tab restarts it from page 1, so its reply replaces the cached list instead
			// of extending it.
			case R.id.relative_zuzhi:
				page = 1;
				setOganition();

				break;
			case R.id.relative_join:
				page1 = 1;
				setJoin();
				break;

            default:
                break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_activity);
        ViewUtils.inject(this);
		findView();
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		application = (LocationApplication) getApplication();
        application.addActivity(this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();

		title = (TextView) findViewById(R.id.bar_title_text);

		adapter = new ActivityAdapter(this, new ArrayList<Activitys>());

		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);

		title.setText("我的活动");

		relative_zuzhi.setOnClickListener(listener);
		relative_join.setOnClickListener(listener);

		listView.setOnRefreshListener(this);

		listView.setOnItemClickListener(this);

		// One dialog is shared by both tabs: each request shows it and each callback dismisses it.
		dialog = UIHelp.showDialog(mContext);


		organizationListDataModel.setUpdateListener(new UpdateListener<List<Activitys>>() {
			@Override
			public void update(List<Activitys> data, Integer pageCount) {
				dialog.dismiss();
				m_pageCount = pageCount;

				// Page 1 is stored as it is. Later pages are appended into that same list object.
				if (page > 1) {
					mapData.get("oganition").addAll(data);
				} else {
					mapData.put("oganition", data);
				}

				// The reply may arrive after the user has switched tabs; checking the tag keeps
				// the other tab's rows off screen while still caching them.
				if ("oganition".equals(listView.getTag())) {
					adapter.update(mapData.get("oganition"));
				}
				listView.onRefreshComplete();
			}

			@Override
			public void error(Exception e) {
				dialog.dismiss();
				// Undoes the page++ from onPullUpToRefresh, so the next pull-up asks for the same
				// page again; page 1 is left as is.
				if (page > 1) {
					page--;
				}
				listView.onRefreshComplete();
			}
		});

		joinActivityListDataModel.setUpdateListener(new UpdateListener<List<Activitys>>() {
			@Override
			public void update(List<Activitys> data, Integer pageCount) {
				dialog.dismiss();
				m_pageCount1 = pageCount;

				if (page1 > 1) {
					mapData.get("join").addAll(data);
				} else {
					mapData.put("join", data);
				}

				if ("join".equals(listView.getTag())) {
					adapter.update(mapData.get("join"));
				}
				listView.onRefreshComplete();
			}

			@Override
			public void error(Exception e) {
				dialog.dismiss();
				if (page1 > 1) {
					page1--;
				}
				listView.onRefreshComplete();
			}
		});

		// The organized tab is the initial view, and this call also sets the list tag that the
		// refresh and click handlers read.
		setOganition();

	}

	/**
	 * 组织按钮
	 */
	private void setOganition() {
		dialog.show();

		listView.setTag("oganition");

		organization_text.setTextColor(Color.parseColor("#ff6969"));
		join_text.setTextColor(Color.parseColor("#666666"));

		// Requests page number page with 10 rows, using the stored user's number, token and login
		// name; the answer comes back through the listener set in findView.
		organizationListDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), page, 10);
	}

	/**
	 * 参加按钮
	 */
	private void setJoin() {
		listView.setTag("join");

		dialog.show();
		organization_text.setTextColor(Color.parseColor("#666666"));
		join_text.setTextColor(Color.parseColor("#ff6969"));
		joinActivityListDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), page1, 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Activitys partner = (Activitys) parent.getItemAtPosition(position);
		 Intent intent = new Intent(getApplicationContext(),
		 UserCenterActivityDetailActivity.class);
		 // The tag tells the detail screen which detail request to make, and "join" selects the
		 // joined-activity request.
		 intent.putExtra("tag", listView.getTag() + "");
		 // A non-zero actionId is sent as the detail id; otherwise the row's own id is sent.
		 if (partner.getActionId() != 0) {
			 intent.putExtra("id", partner.getActionId());
		 }else {
			 intent.putExtra("id", partner.getId());
		}
		 startActivity(intent);
	}

	/**
	 * 下拉
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (listView.getTag().equals("join")) {
			page1 = 1;
			setJoin();
		} else {
			page = 1;
			setOganition();
		}

	}

	/**
	 * 上拉
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (listView.getTag().equals("join")) {

			// Example: with m_pageCount1 = 3 and page1 = 3, no request is made and the spinner is
			// closed. With page1 = 2, it becomes 3 and that page is fetched and appended.
			if (page1 >= m_pageCount1) {
				listView.onRefreshComplete();
			} else {
				page1++;
				setJoin();
			}
		} else {
			if (page >= m_pageCount) {
				listView.onRefreshComplete();
			} else {
				page++;
				setOganition();
			}
		}

	}

}
