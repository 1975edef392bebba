/*
 * Shows the signed-in user's partner records in three tabs: the records they launched ("faqi"),
 * joined ("canjia") and marked as interesting ("ganxingqu"). The tabs share one pull-to-refresh
 * list, one adapter and one progress dialog. Each tab has its own data model, cache, current page
 * and page count. The list's tag names the tab the adapter is showing, and each model's callback
 * redraws the list only when that tag matches. m_checked names the tab the pull gestures act on.
 * Tapping a row opens UserCenterCompanyDetailActivity and passes the tab tag and the item id.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.InterestPartnerDataModel;
import com.norreno.zyt.datamodel.user.JoinPartnerDataModel;
import com.norreno.zyt.datamodel.user.PartnerDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Partner;
import com.norreno.zyt.ui.adapter.PartnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserCenterCompanyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.ganxingqu_side)
	private TextView title;
	@ViewInject(R.id.company_listView)
	private PullToRefreshListView listView;
	
	/**
	 * Shared by all three tabs; update swaps in whichever tab's cache is being shown.
	 */
	private PartnerAdapter adapter;
	private ProgressDialog dialog;
	
	@ViewInject(R.id.company_faqi)
	private TextView faqi_text;

	@ViewInject(R.id.company_canjia)
	private TextView canjia_text;

	@ViewInject(R.id.company_ganxingqu)
	private TextView ganxingqu_text;

	@ViewInject(R.id.faqi_side)
	private TextView faqi_side;

	@ViewInject(R.id.canjia_side)
	private TextView canjia_side;

	@ViewInject(R.id.ganxingqu_side)
	private TextView ganxingqu_side;
	
	/**
	 * Caches of loaded rows for the launched, joined and interest tabs. They are null until that
	 * tab's first page arrives, and a pull-down resets them to null.
	 */
	private List<Partner> mLsPartner;
	private List<Partner> mLsPartner1;
	private List<Partner> mLsPartner2;
	
	/**
	 * Next page to request for each tab, starting at 1; page size is fixed at 10 in the load
	 * calls.
	 */
	private int page = 1;
	private int page1 = 1;
	private int page2 = 1;
	
	/**
	 * Total page counts last reported by each model; while still 0, a pull-up never sends a
	 * request.
	 */
	private int m_pageCount = 0;
	private int m_pageCount1 = 0;
	private int m_pageCount2 = 0;

	/**
	 * The tab that pull gestures act on; the click listener changes it.
	 */
	private int m_checked = R.id.company_faqi;
	/**
	 * 用户
	 */
	private CmlUser mObjCmlUser;
	private PartnerDataModel partnerDataModel = (PartnerDataModel) DataModelFactory
			.getFactory(PartnerDataModel.class);
	private InterestPartnerDataModel interestPartnerDataModel = (InterestPartnerDataModel) DataModelFactory
			.getFactory(InterestPartnerDataModel.class);
	private JoinPartnerDataModel joinPartnerDataModel = (JoinPartnerDataModel) DataModelFactory
			.getFactory(JoinPartnerDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_company);
		ViewUtils.inject(this);

		findView();
	}

	private void findView() {

		mObjCmlUser = mDbUtil.getCmlUserFrist();
		// Replaces the injected view with the bar title, so later uses of title refer to the title
		// bar text.
		this.title = (TextView) findViewById(R.id.bar_title_text);
		this.title.setText("我的结伴");

		
		faqi_text.setOnClickListener(listener);
		canjia_text.setOnClickListener(listener);
		ganxingqu_text.setOnClickListener(listener);		

		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new PartnerAdapter(UserCenterCompanyActivity.this);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		dialog = UIHelp.showDialog(mContext);

		partnerDataModel.setCallList(new UpdateListener<List<Partner>>() {

			@Override
			public void update(List<Partner> data, Integer pageCount) {	
				dialog.dismiss();
				// The same callback serves the initial load, tab loads and both pull directions,
				// so it always closes the dialog and stops the refresh indicator.
				listView.onRefreshComplete();
				
				m_pageCount = pageCount;
				
				// On the first page, a copy of the rows becomes the tab's cache. Later pages append to
				// it and the adapter shows the whole cache.
				if (page <= 1) {
					mLsPartner = new ArrayList<Partner>(data);
				} else {
					mLsPartner.addAll(data);
				}
				// A response for this tab may arrive after the user has moved to another tab. In
				// that case only the cache is updated and the visible list is left alone.
				if ("faqi".equals(listView.getTag())) {
					adapter.update(mLsPartner);
				}

			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				listView.onRefreshComplete();
				UIHelp.toastMessage("抱歉，请求出现错误，请重试");
				// Rolls back the page that pull-up advanced, so the next pull-up asks for the same
				// page again.
				if (page > 1) {
					page--;
				}
				if ("faqi".equals(listView.getTag())) {
					// If no page has loaded yet, an empty list is shown instead of passing null to
					// the adapter.
					adapter.update((mLsPartner == null) ? new ArrayList<Partner>() : mLsPartner);
				}
			}
		});
		
		interestPartnerDataModel.setCallList(new UpdateListener<List<Partner>>() {

			@Override
			public void update(List<Partner> data, Integer pageCount) {	
				dialog.dismiss();
				listView.onRefreshComplete();
				
				m_pageCount2 = pageCount;
				
				if (page2 <= 1) {
					mLsPartner2 = new ArrayList<Partner>(data);
				} else {
					mLsPartner2.addAll(data);
				}
				if ("ganxingqu".equals(listView.getTag())) {
					adapter.update(mLsPartner2);
				}

			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				listView.onRefreshComplete();
				UIHelp.toastMessage("抱歉，请求出现错误，请重试");
				if (page2 > 1) {
					page2--;
				}
				if ("ganxingqu".equals(listView.getTag())) {
					adapter.update((mLsPartner2 == null) ? new ArrayList<Partner>() : mLsPartner2);
				}
			}
		});
		
		joinPartnerDataModel.setCallList(new UpdateListener<List<Partner>>() {

			@Override
			public void update(List<Partner> data, Integer pageCount) {	
				dialog.dismiss();
				listView.onRefreshComplete();
				
				m_pageCount1 = pageCount;
				
				if (page1 <= 1) {
					mLsPartner1 = new ArrayList<Partner>(data);
				} else {
					mLsPartner1.addAll(data);
				}
				if ("canjia".equals(listView.getTag())) {
					adapter.update(mLsPartner1);
				}

			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				listView.onRefreshComplete();
				UIHelp.toastMessage("抱歉，请求出现错误，请重试");
				if (page1 > 1) {
					page1--;
				}
				if ("canjia".equals(listView.getTag())) {
					adapter.update((mLsPartner1 == null) ? new ArrayList<Partner>() : mLsPartner1);
				}
			}
		});
		
		// Starts on the launched tab, matching m_checked's initial value.
		setFaqi();
	}
	
	private void setJoin(){
		// The tag is set before the request so the callback can tell this tab is on screen.
		listView.setTag("canjia");
		dialog.show();
		joinPartnerDataModel.loadData(
				mObjCmlUser.getUserNo(),page1, 10,
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName());
	}
	
	private void setFaqi(){
		listView.setTag("faqi");
		dialog.show();
		partnerDataModel.loadData(
				mObjCmlUser.getUserNo(),page, 10,
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName());
	}
	
	private void setInterest(){
		listView.setTag("ganxingqu");
		dialog.show();
		interestPartnerDataModel.loadData(
				mObjCmlUser.getUserNo(),page2, 10,
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Partner partner = (Partner) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(),
				UserCenterCompanyDetailActivity.class);
		// Lets the detail screen choose which detail request to make.
		intent.putExtra("tag", this.listView.getTag().toString());
		intent.putExtra("id", partner.getId());
		// The interest and apply texts are read from the tapped row's views and passed through as
		// displayed, so the detail screen does not fetch them.
		TextView text1 = (TextView)view.findViewById(R.id.company_name);
		TextView text2 = (TextView)view.findViewById(R.id.company_apply);
		intent.putExtra("interest", text1.getText().toString());
		intent.putExtra("apply", text2.getText().toString());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (m_checked) {
		case R.id.company_faqi:

			// Resetting page to 1 and the cache to null makes the next response start a fresh
			// cache instead of appending to the old one.
			page = 1;
			mLsPartner=null;
			setFaqi();
			break;
		case R.id.company_canjia:
			page1 = 1;
			mLsPartner1=null;
			setJoin();
			break;
		case R.id.company_ganxingqu:
			page2 = 1;
			mLsPartner2=null;
			setInterest();

			break;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (m_checked) {
		case R.id.company_faqi:
			page++;
			// For example, with 3 pages reported and page 3 already loaded, page becomes 4,
			// exceeds 3, goes back to 3 and no request is made.
			if (page > m_pageCount) {
				page--;
				completePus();
				break;
			}
			setFaqi();
			break;
		case R.id.company_canjia:
			page1++;
			if (page1 > m_pageCount1) {
				page1--;
				completePus();
				break;
			}
			setJoin();
			break;
		case R.id.company_ganxingqu:
			page2++;
			if (page2 > m_pageCount2) {
				page2--;
				completePus();
				break;
			}
			setInterest();

			break;
		}
	}

	/**
	 * Stops the refresh indicator after 2000 ms when pull-up has nothing more to load.
	 */
	private void completePus() {
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 2000);
	}

	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.company_faqi:
				m_checked = R.id.company_faqi;
				faqi_text.setTextColor(Color.parseColor("#ff6969"));
				canjia_text.setTextColor(Color.parseColor("#666666"));
				ganxingqu_text.setTextColor(Color.parseColor("#666666"));

				faqi_side.setVisibility(View.VISIBLE);
				canjia_side.setVisibility(View.GONE);
				ganxingqu_side.setVisibility(View.GONE);
				
				// A tab whose cache already has rows is redrawn from memory. A null or empty cache
				// sends a request for the tab's current page.
				if(mLsPartner!=null && !mLsPartner.isEmpty()){
					listView.setTag("faqi");
					adapter.update(mLsPartner);
					
				}else{
					setFaqi();
				}

				break;

			case R.id.company_canjia:
				m_checked = R.id.company_canjia;
				faqi_text.setTextColor(Color.parseColor("#666666"));
				canjia_text.setTextColor(Color.parseColor("#ff6969"));
				ganxingqu_text.setTextColor(Color.parseColor("#666666"));

				faqi_side.setVisibility(View.GONE);
				canjia_side.setVisibility(View.VISIBLE);
				ganxingqu_side.setVisibility(View.GONE);
				
				if(mLsPartner1!=null && !mLsPartner1.isEmpty()){
					listView.setTag("canjia");
					adapter.update(mLsPartner1);
					
				}else{
					setJoin();
				}

				break;

			case R.id.company_ganxingqu:
				m_checked = R.id.company_ganxingqu;
				faqi_text.setTextColor(Color.parseColor("#666666"));
				canjia_text.setTextColor(Color.parseColor("#666666"));
				ganxingqu_text.setTextColor(Color.parseColor("#ff6969"));

				faqi_side.setVisibility(View.GONE);
				canjia_side.setVisibility(View.GONE);
				ganxingqu_side.setVisibility(View.VISIBLE);
				
				if(mLsPartner2!=null && !mLsPartner2.isEmpty()){
					listView.setTag("ganxingqu");
					adapter.update(mLsPartner2);
					
				}else{
					setInterest();
				}

				break;

			}
		}
	};

}
