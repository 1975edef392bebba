/*
 * Shows the logged-in user's own questions and answers in one pull-to-refresh list, switching
 * adapters between a question tab and an answer tab. Each tab has its own page counter and total
 * page count, and the list's tag ("ask" or "response") records which tab is active, so refresh,
 * paging and item clicks know which data model and entity type to use. Each data model reports
 * back through an UpdateListener set in findView, which replaces the rows on page 1 or appends
 * them otherwise, then closes the dialog and the refresh indicator.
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
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.QuestionListDataModel;
import com.norreno.zyt.datamodel.ResponseListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.AskAdapter;
import com.norreno.zyt.ui.adapter.AskQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答界面
 * 
 */
public class UserCenterAskOrAnswerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	// 我的问
	@ViewInject(R.id.wenda_ask_relate)
	private RelativeLayout ask_relative;
	@ViewInject(R.id.wenda_ask)
	private TextView ask_text;
	// 我的答
	@ViewInject(R.id.wenda_answer_relate)
	private RelativeLayout answer_relative;
	@ViewInject(R.id.wenda_answer_textview)
	private TextView answer_text;

	private TextView title;

	private PullToRefreshListView listView;

	private AskAdapter askAdapter;

	private AskQuestionAdapter askQuestionAdapter;

	private TextView line1, line2;

	/**
	 * Current 1-based page of the question tab; set back to 1 on a tab switch or pull-down so the
	 * next reply replaces the rows instead of appending.
	 */
	private int page = 1;

	/**
	 * Same page counter for the answer tab, kept apart so each tab pages on its own.
	 */
	private int page1 = 1;

	/**
	 * Total question pages from the last successful load; it stays 0 until then and is the upper
	 * bound in onPullUpToRefresh.
	 */
	private int m_pageCount = 0;

	private int m_pageCount1 = 0;

	private ProgressDialog dialog;

	/**
	 * The listeners that findView sets on these two models are the only path by which loaded rows
	 * reach the adapters.
	 */
	private QuestionListDataModel questionListDataModel = (QuestionListDataModel) DataModelFactory
			.getFactory(QuestionListDataModel.class);

	private ResponseListDataModel responseListDataModel = (ResponseListDataModel) DataModelFactory
			.getFactory(ResponseListDataModel.class);

	/**
	 * These lists are handed to the adapters when they are built in findView.
	 */
	private List<AskInfo> askInfoData = new ArrayList<AskInfo>();

	private List<AskQuestion> askQuestionData = new ArrayList<AskQuestion>();

	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_askoranswer);
		// Must come before findView, which sets click listeners on the @ViewInject fields; without
		// it ask_relative and answer_relative would still be null.
		ViewUtils.inject(this);
		findView();
	}

	private void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.user_center_ask_answer_list);
		title = (TextView) findViewById(R.id.bar_title_text);
		line1 = (TextView) findViewById(R.id.line1);
		line2 = (TextView) findViewById(R.id.line2);
		// The user number, token and login name of this record go with every load request below.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title.setText("我的问答");
		ask_relative.setOnClickListener(listener);
		answer_relative.setOnClickListener(listener);
		askAdapter = new AskAdapter(this, askInfoData);
		askQuestionAdapter = new AskQuestionAdapter(this, askQuestionData);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The screen opens on the question tab, which matches the setAsk call at the end of
		// findView.
		listView.setAdapter(askQuestionAdapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Built once here; each load shows it and both callbacks of each listener dismiss it.
		dialog = UIHelp.showDialog(mContext);
		questionListDataModel
				.setUpdateListener(new UpdateListener<List<AskQuestion>>() {

					@Override
					public void update(List<AskQuestion> data, Integer pageCount) {
						// For example, a pull-down sets page to 1, so the new rows replace the old
						// list; a pull-up to page 2 appends them.
						if (page == 1) {
							askQuestionAdapter.update(data);
						} else {
							askQuestionAdapter.addData(data);
						}
						m_pageCount = pageCount;
						listView.onRefreshComplete();
						dialog.dismiss();
					}

					@Override
					public void error(Exception er) {
						// A failed load lowers the page again so the next pull-up asks for the
						// same page; page 1 is never lowered below 1.
						if (page > 1) {
							page = page - 1;
						}
						UIHelp.toastMessage("抱歉，没有数据");
						dialog.dismiss();
						listView.onRefreshComplete();
					}
				});

		responseListDataModel.setUpdateListener(new UpdateListener<List<AskInfo>>() {

			@Override
			public void update(List<AskInfo> data, Integer pageCount) {
				if (page1 == 1) {
					askAdapter.update(data);
				} else {
					askAdapter.addData(data);
				}
				m_pageCount1 = pageCount;
				listView.onRefreshComplete();
				dialog.dismiss();
			}

			@Override
			public void error(Exception er) {
				if (page1 > 1) {
					page1 = page1 - 1;
				}
				UIHelp.toastMessage("抱歉，没有数据");
				dialog.dismiss();
				listView.onRefreshComplete();
			}
		});
		// Starts the first question load; the answer tab loads only when it is tapped.
		setAsk();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wenda_ask_relate:
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				// Switching the adapter before the reply arrives shows the rows kept from the
				// tab's last load until the new page replaces them.
				listView.setAdapter(askQuestionAdapter);
				page = 1;
				setAsk();
				break;
			case R.id.wenda_answer_relate:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
				listView.setAdapter(askAdapter);
				page1 = 1;
				setResponse();
				break;
			default:
				break;
			}
		}
	};

	// 我的问
	private void setAsk() {
		dialog.show();
		// Read later by onItemClick and both refresh handlers to tell which tab is active.
		listView.setTag("ask");
		ask_text.setTextColor(Color.parseColor("#990000"));
		answer_text.setTextColor(Color.parseColor("#666666"));
		// Page size is fixed at 10 for both tabs.
		questionListDataModel.loadData(mObjCmlUser.getUserNo(),
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), page, 10);
	}

	// 我的答
	private void setResponse() {
		listView.setTag("response");
		dialog.show();
		ask_text.setTextColor(Color.parseColor("#666666"));
		answer_text.setTextColor(Color.parseColor("#990000"));
		responseListDataModel.loadData(mObjCmlUser.getUserNo(),
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), page1, 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(),
				userCenterAskorAnwerDetail.class);
		// The tag goes to the detail screen with the id, and the same tag decides whether the
		// clicked item is cast to AskInfo or AskQuestion, which matches the adapter set for that
		// tab.
		String tag = (String) listView.getTag();
		intent.putExtra("tag", tag);
		if (((String) listView.getTag()).equals("response")) {
			intent.putExtra("id",
					((AskInfo) parent.getItemAtPosition(position)).getId());
		} else {
			intent.putExtra(
					"id",
					((AskQuestion) parent.getItemAtPosition(position))
							.getId());
		}
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page 1 of whichever tab is active.
		if (((String) listView.getTag()).equals("response")) {
			page1 = 1;
			setResponse();
		} else {
			page = 1;
			setAsk();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (((String) listView.getTag()).equals("response")) {
			// The page is raised before the check. For example, with m_pageCount1 = 3 and page1 =
			// 3, page1 becomes 4, which is above 3, so nothing is loaded. It is then lowered
			// back, so it stays on the last page loaded.
			page1 = page1 + 1;
			if (page1 > m_pageCount1) {
				page1 = page1 - 1;
				listView.onRefreshComplete();
			} else {
				setResponse();
			}
		} else {
			// The question tab uses the same bound against m_pageCount, so before the first
			// successful question load (count 0) a pull-up loads nothing.
			page = page + 1;
			if (page > m_pageCount) {
				page = page - 1;
				listView.onRefreshComplete();
			} else {
				setAsk();
			}
		}
	}
}
