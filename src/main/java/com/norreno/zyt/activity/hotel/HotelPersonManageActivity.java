/*
 * Lists the stored user's saved contacts and returns a chosen set to the caller. list holds the
 * loaded contacts and listTwo is handed to the adapter with it. The confirm button returns listTwo
 * as the "person" extra. The footer's add button opens HotelPersonAddActivity for a result, and a
 * RESULT_OK answer reloads the list.
 */
package com.norreno.zyt.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.datamodel.OftenContactInfoListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.ui.adapter.HotelPersonManageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: HotelPersonManageActivity<br>
 * Description: 入住人管理页<br>
 */
public class HotelPersonManageActivity extends BaseActivity implements View.OnClickListener{

	private ListView personListView;
	private HotelPersonManageAdapter adapter;
	private List<OftenContactInfo> list = new ArrayList<OftenContactInfo>();
	/**
	 * Whatever the adapter places here is what the confirm button returns.
	 */
	private List<OftenContactInfo> listTwo = new ArrayList<OftenContactInfo>();
	private OftenContactInfoListDataModel contactInfoListDataModel = (OftenContactInfoListDataModel) DataModelFactory.getFactory(OftenContactInfoListDataModel.class);
	private CmlUser mObjCmlUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_person_manage);
		// The user is read once here and reused for the first load and every reload.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		initView();
	}
	
	/**
	 * 初始化布局
	 */
	private void initView(){
		((TextView) findViewById(R.id.bar_title_text)).setText("入住人管理");
		personListView = (ListView) findViewById(R.id.person_listview);
		View inflate = View.inflate(this, R.layout.footer_hotel_person_manage, null);
		inflate.findViewById(R.id.person_add).setOnClickListener(this);
		findViewById(R.id.person_sure).setOnClickListener(this);
		// The footer is added before setAdapter, matching the ListView rule for header and footer
		// views.
		personListView.addFooterView(inflate);
		adapter = new HotelPersonManageAdapter(this, list,listTwo);
		personListView.setAdapter(adapter);
		contactInfoListDataModel.setUpdateListener(new UpdateListener<List<OftenContactInfo>>() {
			
			@Override
			public void update(List<OftenContactInfo> data, Integer pageCount) {
				// The adapter receives each loaded list; an error leaves the list as it was.
				adapter.update(data);
			}
			
			@Override
			public void error(Exception er) {
				
			}
		}).loadData(mObjCmlUser.getUserNo());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_add:
			startActivityForResult(new Intent(this, HotelPersonAddActivity.class), 0);
			break;
		case R.id.person_sure:
			// The Serializable cast works because listTwo is an ArrayList.
			setResult(RESULT_OK, new Intent().putExtra("person", (Serializable)listTwo));
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 添加入住人后刷新列表
		if (resultCode == RESULT_OK) {
			contactInfoListDataModel.loadData(mObjCmlUser.getUserNo());
		}
	}
}
