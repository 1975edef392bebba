/*
 * Shows a list of provinces from the province data model and, on a tap, opens the city screen for
 * that province and closes itself. onCreate sets the layout and then calls findView, which injects
 * the annotated list view, wires the adapter and click listener, registers the update listener and
 * starts the load. Each successful load passes its rows to the adapter. Errors are ignored and the
 * list keeps its current rows.
 */
package com.norreno.zyt.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.datamodel.ProvinceListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.ui.adapter.AreaListAdapter;

import java.util.List;

public class ShoppingAddressProvinceActivity extends BaseActivity {

	@ViewInject(R.id.province_list)
	private ListView mListVew;
	private AreaListAdapter mAdapter;
	private ProvinceListDataModel provinceListDataModel = DataModelFactory.getFactory(ProvinceListDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_address_province);
		findView();
	}

	private void findView() {
		// Fills the @ViewInject field mListVew from the current layout, so it has to run after
		// setContentView and before mListVew is used below.
		ViewUtils.inject(this);
		((TextView) findViewById(R.id.bar_title_text)).setText("选择城市");
		mAdapter = new AreaListAdapter(this, AreaListAdapter.AreaType.PROVINCE);
		mListVew.setAdapter(mAdapter);
		mListVew.setOnItemClickListener(mListener);
		// setUpdateListener returns the model, so loadData is chained on it and the listener is in
		// place before any result arrives.
		provinceListDataModel.setUpdateListener(new UpdateListener<List<Area>>() {
			@Override
			public void update(List<Area> data, Integer pageCount) {
				mAdapter.addData(data);
			}

			@Override
			public void error(Exception er) {

			}
		}).loadData();
	}

	/**
	 * Built as a field initializer, but mAdapter is only read at click time, after findView has
	 * set it.
	 */
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Area a = (Area) mAdapter.getItem(position);
			Intent intent=new Intent(getApplicationContext(), ShoppingAddressCityActivity.class);
			// The city screen receives the province id and name under the keys "provinceId" and
			// "provinceName".
			intent.putExtra("provinceId",a.getProvinceIdTc());
			intent.putExtra("provinceName",a.getProvinceName());
			startActivity(intent);
			// Closing this screen removes it from the back stack, so going back from the city
			// screen skips the province list.
			finish();
		}
	};
}
