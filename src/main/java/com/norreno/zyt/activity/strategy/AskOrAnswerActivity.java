/*
 * Shows a paged, pull-to-refresh list of questions and sends taps to asking, to the user's own
 * questions or to a question's detail. initView wires the views, registers one listener on the
 * answer data model and starts the first load. Every later request goes through load(), which asks
 * for the current page. The page field is shared by the refresh handlers and the listener: the
 * handlers set it before loading, and the listener uses it to decide between replacing and
 * appending, and steps it back when a later page fails.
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
import com.norreno.zyt.activity.user.UserCenterAskOrAnswerActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AnswerDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.StrategyAskAdapter;

import java.util.List;

/**
 * 问答
 * */

public class AskOrAnswerActivity extends BaseActivity  implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{
	
	private LinearLayout linear_more,linear_shouye,linear_travel;
	private PullToRefreshListView listView;
	private TextView ask,title;
	/**
	 * page is the 1-based page last requested. m_pageCount is the page total from the last
	 * successful result and stays 0 until one arrives, so a pull-up before then only stops the
	 * indicator.
	 */
	private int page=1,m_pageCount = 0;
	private ImageView right_image;
	/**
	 * Mirrors whether linear_more is shown. The right image toggles it, and opening the user's
	 * questions resets it.
	 */
	private boolean flag=false;
	private StrategyAskAdapter askAdapter;
	private ProgressDialog dialog ;
	private CmlUser mObjCmlUser;
	private LocationApplication application;

	private   AnswerDataModel  answerDataModel  = (AnswerDataModel) DataModelFactory.getFactory(AnswerDataModel.class);


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askoranswer);
		initView();
	}

	private void initView(){


		application = (LocationApplication)getApplication();
		application.addActivity(this);

		askAdapter = new StrategyAskAdapter(AskOrAnswerActivity.this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();

		title = (TextView)findViewById(R.id.bar_title_text);
		right_image = (ImageView)findViewById(R.id.bar_right_image);
		right_image.setVisibility(View.VISIBLE);
		right_image.setImageResource(R.drawable.gengduo);
		right_image.setOnClickListener(this);
		listView = (PullToRefreshListView)findViewById(R.id.ask_answer_list);
		ask = (TextView)findViewById(R.id.ask);
		title.setText("问答");


		linear_more = (LinearLayout)findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout)findViewById(R.id.linear_shouye);
		linear_travel = (LinearLayout)findViewById(R.id.linear_askoranwser);

		linear_shouye.setOnClickListener(this);
		linear_travel.setOnClickListener(this);

		listView.setAdapter(askAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		ask.setOnClickListener(this);
		dialog = UIHelp.showDialog(mContext);
		dialog.show();
		// The listener is registered before the first load() call so that the first response has a
		// receiver.
		answerDataModel.setUpdateListener(new UpdateListener<List<AskQuestion>>() {
			@Override
			public void update(List<AskQuestion> data, Integer pageCount) {
				dialog.dismiss();
				listView.onRefreshComplete();
				m_pageCount = pageCount;
				// Page 1 means an initial load or a pull-down, so the list is replaced. Any later
				// page is appended.
				if(page==1){
					askAdapter.update(data);
				}else {
					askAdapter.addData(data);
				}
			}
			@Override
			public void error(Exception er) {
				dialog.dismiss();
				// A failed later page rolls page back. For example, if page 3 fails, page returns
				// to 2 and the next pull-up asks for 3 again. A failure on page 1 keeps page at 1.
				if(page>1){
					page--;
				}
				listView.onRefreshComplete();
			}
		});
		load();
	}
	
	private void load(){
		// Each request asks for 30 items of the current page.
		answerDataModel.loadData(page,30);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.linear_shouye:
				// Hands over to the application's exitActivity, which this activity registered
				// with in initView.
				application.exitActivity();
				break;
			case R.id.bar_right_image:
				// Toggles the "more" panel and keeps flag in step with its visibility.
				if(!flag){
					linear_more.setVisibility(View.VISIBLE);
					flag= true;
				}else {
					linear_more.setVisibility(View.GONE);
					flag = false;
				}
				break;
		case R.id.ask:

					Intent intent1;
					// While no user is stored, asking leads to login instead.
					if (mDbUtil.getCmlUserFrist()==null){
						intent1 =new Intent(mContext,LoginIndexActivity.class);
					}else{
						intent1 = new Intent(mContext,AskActivity.class);
					}
					startActivity(intent1);
				

			break;
		case R.id.linear_askoranwser:

					Intent intent;
					if (mDbUtil.getCmlUserFrist()==null){
						intent =new Intent(mContext,LoginIndexActivity.class);
					}else{
						intent = new Intent(mContext,UserCenterAskOrAnswerActivity.class);
					}
					startActivity(intent);
					// The panel is closed and flag reset, whichever screen was opened.
					linear_more.setVisibility(View.GONE);
					flag = false;

			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarting at page 1 makes the listener replace the list instead of appending.
		page = 1;
		load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With m_pageCount 3 and page 3, a pull-up makes page 4. That exceeds 3, so only the
		// refresh indicator is stopped and nothing is requested.
		page++;
		if(page>m_pageCount){
			listView.onRefreshComplete();
		}else {
			load();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AskQuestion ask = (AskQuestion)parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(),AskOrAnswerDetailActivity.class);
		// Passes the question's id, user number and user name. The detail screen reads id and
		// name.
		intent.putExtra("id", ask.getId());
		intent.putExtra("userNo", ask.getUserNo());
		intent.putExtra("name", ask.getUserName());
		startActivity(intent);
	}
}
