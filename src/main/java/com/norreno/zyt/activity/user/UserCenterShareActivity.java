/*
 * Shows the stored user's shares in a list that loads ten at a time, with pull-to-refresh at both
 * ends. Pulling down resets page to 1. Pulling up moves to the next page only while it stays
 * within the page count from the last response. The data model's callback replaces the list for
 * page 1 and appends for later pages, and on error it steps page back. Tapping an item opens the
 * detail screen with that share's title and photo id.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.MyShareListDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.ui.adapter.ShareAdapter;

import java.util.List;

public class UserCenterShareActivity extends BaseActivity implements
		AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener2<ListView>{


	private CmlUser mObjCmlUser;
	private PullToRefreshListView listView;
	private ProgressDialog dialog;
	private ShareAdapter adapter;
	private TextView title;
	/**
	 * The page number starts at 1. m_pageCount comes from each successful response and is 0 until
	 * the first one, so a pull-up before any data arrives makes page 2, which exceeds 0, and it is
	 * stepped back to 1.
	 */
	private int page = 1;
	private int m_pageCount = 0;
	/**
	 * The data model is obtained from the factory when the activity is constructed, and onCreate
	 * then attaches this screen's callback to it.
	 */
	private MyShareListDataModel myShareListDataModel = (MyShareListDataModel) DataModelFactory
			.getFactory(MyShareListDataModel.class);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_share);
		findView();
	}

	private void findView() {
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		listView = (PullToRefreshListView) findViewById(R.id.share_listview);
		title = (TextView) findViewById(R.id.bar_title_text);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new ShareAdapter(this, mObjCmlUser);

		title.setText("我的分享");
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		// The progress dialog is shown once before the first load and dismissed in both callbacks,
		// so it also closes on an error.
		dialog = UIHelp.showDialog(mContext);
		dialog.show();
		
		myShareListDataModel.setCallList(new UpdateListener<List<Share>>() {

			@Override
			public void update(List<Share> data, Integer pageCount) {
				dialog.dismiss();
				listView.onRefreshComplete();
				m_pageCount = pageCount;
				// A pull-down or the first load (page 1) replaces the adapter's data, and a later
				// page appends to it.
				if (page <= 1) {
					adapter.update(data);
				} else {
					adapter.addData(data);
				}
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage("抱歉，请求出现错误，请重试");
				listView.onRefreshComplete();
				// This undoes the increment from onPullUpToRefresh, so the next pull-up asks for
				// the same page again. A failed page 1 stays at 1.
				if (page > 1) {
					page--;
				}
			}
		});

		loadData();
	}
	private void loadData() {
		// The page size is fixed at 10. The current page is read at call time, so page must be
		// updated before this is called.
		myShareListDataModel.loadData(mObjCmlUser.getUserNo(), page, 10,
				null);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list view, not the adapter, so position is resolved by the
		// pull-to-refresh list itself.
		Share share = (Share) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(),
				UserCenterShareDetailActivity.class);
		intent.putExtra("title", share.getTitle());
		// The extra key is spelled "pohtoId"; the detail screen has to read that same key.
		intent.putExtra("pohtoId", share.getPhotoId());
		startActivity(intent);

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is incremented before the check. With m_pageCount 3 and page 3, a pull-up makes
		// page 4, no request is sent, and the page is stepped back to 3.
		page++;
		if (page > m_pageCount) {
			page--;
			// No request is sent, so no callback will end the refresh. The indicator is closed
			// here after 2000 ms instead.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 2000L);
		} else {
			loadData();
		}
	}
}
