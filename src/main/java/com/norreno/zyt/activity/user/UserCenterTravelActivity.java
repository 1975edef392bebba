/*
 * Lists the current user's travel notes and opens one when it is tapped. initView registers the
 * activity with the application, shows a progress dialog and asks TravelListDataModel for page 1
 * of 20 notes for the stored user. The update callback appends the notes to the adapter, the error
 * callback shows a hint and a toast, and both close the dialog. Tapping a row opens
 * UserCenterTravelDetailActivity with that note's id and user number.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.TravelListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.ui.adapter.TravelAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTravelActivity extends BaseActivity{
	/**
	 * This backing list is passed to the adapter in onCreate, before initView sets the adapter on
	 * the list view.
	 */
	private List<Travel> mDatas = new ArrayList<Travel>();
	private ListView listView;
	private TextView title;
	private LocationApplication application;
	private TravelAdapter adapter;
	private CmlUser mObjCmlUser;
	private ProgressDialog dialog;
	private TravelListDataModel travelListDataModel = (TravelListDataModel) DataModelFactory.getFactory(TravelListDataModel.class);
	private TextView tv_tishi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_travel);
		adapter = new TravelAdapter(this,mDatas);
		initView();
	}

	private void initView() {
		application = (LocationApplication)getApplication();
		application.addActivity(this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		listView = (ListView) findViewById(R.id.travel_list);
		tv_tishi = (TextView)findViewById(R.id.tv_tishi);
		title.setText("我的游记");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		
		if(dialog == null){
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		
		// The listener is set before loadData, which is chained on the returned model, so both
		// callbacks reach this listener.
		travelListDataModel.setUpdateListener(new UpdateListener<List<Travel>>() {

			@Override
			public void update(List<Travel> responseObject, Integer pageCount) {
				dialog.dismiss();
				// Results are appended rather than replacing what the list already holds.
				adapter.addData(responseObject);
			}
			
			@Override
			public void error(Exception er) {
				tv_tishi.setVisibility(View.VISIBLE);
				UIHelp.toastMessage("抱歉，没有数据");
				dialog.dismiss();
			}

		}).loadData(mObjCmlUser.getUserNo(), 1, 20);
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row's Travel comes from the adapter by position, and its id and userNo become
			// the extras the detail screen reads.
			Travel travel = (Travel)parent.getItemAtPosition(position);
			int ids = travel.getId();
			Intent intent = new Intent(mContext,UserCenterTravelDetailActivity.class);
			intent.putExtra("id", ids);
			intent.putExtra("userNo", travel.getUserNo());
			UserCenterTravelActivity.this.startActivity(intent);
		}
	};
}
