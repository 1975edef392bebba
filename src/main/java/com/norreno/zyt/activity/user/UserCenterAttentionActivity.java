/*
 * Lists the users the logged-in user follows, loading pages of 10 through APIUtil and parsing the
 * JSON reply into Attention entities. Pull-down reloads page 1 and pull-up moves to the next page
 * up to page 10. The response callback replaces or appends rows and always ends the refresh
 * indicator. The search icon opens the search screen, and a tapped row opens that user's profile.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.AttentionAdapter;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.List;

/**
 * 我的关注界面的主要功能有 1、一个listview 用来显示用户关注的用户的列表 2、一个搜索按钮，可以搜索自己关注的用户
 * 
 */
public class UserCenterAttentionActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private TextView title;

	private ImageView rightIcon;

	private PullToRefreshListView listView;

	private AttentionAdapter adapter;

	private ImageView image_tishi;

	private TextView text_tishi;

	private CmlUser mObjCmlUser;

	/**
	 * Current 1-based page; it is sent with each request and decides whether a reply replaces or
	 * appends rows.
	 */
	private int page = 1;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_attention);
		findView();
	}

	private ImageView image;
	private TextView text;

	private void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.attention_listview);
		image = (ImageView) findViewById(R.id.attention_iamge_meishuju);
		text = (TextView) findViewById(R.id.attention_tishi);
		image_tishi = (ImageView) findViewById(R.id.attention_iamge_meishuju);
		text_tishi = (TextView) findViewById(R.id.attention_tishi);
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		rightIcon = (ImageView) findViewById(R.id.bar_right_image);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.sousuo_hong);
		title.setText("我的关注");
		listView.setOnItemClickListener(this);
		rightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UserCenterAttentionSearchActivity.class);
				startActivity(intent);
			}
		});

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		adapter = new AttentionAdapter(this);
		listView.setAdapter(adapter);
		// The dialog is built only once, even if findView runs again.
		if (dialog == null) {
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		listView.setTag("ask");
		load();
	}

	private void load() {
		APIUtil.getAttentionList(httpClientUtil, mObjCmlUser.getUserNo(),
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), page, 10,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A reply that lacks the text "response" is treated as a failed request
						// before any parsing, with a toast and the indicators closed.
						if (!response.contains("response")) {
							UIHelp.toastMessage("抱歉，请求出现错误，请重试");
							dialog.dismiss();
							listView.onRefreshComplete();
							return;
						}
						Log.i("MainActivity", response);
						ClientJsonResp<List<Attention>> cl = JsonUtil
								.excuteToList(response, Attention.class);
						// Rows are used only when parsing succeeded and the code is 0; any other
						// code closes the dialog and the indicator without a message.
						if (cl != null && cl.getCode() == 0) {
							dialog.dismiss();
							List<Attention> data = cl.getResponse();
							// The empty-list hint is hidden only by a page-1 reply with non-null
							// data; nothing in this class shows it again.
							if (page == 1) {
								if (data != null) {
									image_tishi.setVisibility(View.GONE);
									text_tishi.setVisibility(View.GONE);
								}
								adapter.update(data);
							} else {
								adapter.addData(data);
							}
							listView.onRefreshComplete();
						} else {
							dialog.dismiss();
							listView.onRefreshComplete();
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised first, so when pulling up from page 10 it becomes 11, no request is
		// made, and only the indicator is closed.
		page = page + 1;
		if (page <= 10) {
			load();
		} else {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Attention attention = (Attention) parent.getItemAtPosition(position);
		Intent intent = new Intent(mContext, UserCenterAttentionZhuye.class);
		intent.putExtra("userNo", attention.getUserNo());
		// "1" tells the profile screen it was opened from this list; the search screen sends "2".
		intent.putExtra("tag", "1");
		startActivity(intent);
	}

}
