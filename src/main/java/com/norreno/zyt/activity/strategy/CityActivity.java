/*
 * Lets the user pick a province and then a city, and returns the choice to the caller with result
 * code 2. The province list loads at once into a shared adapter, with an extra entry inserted at
 * the top. Tapping a province loads its cities into the same adapter, and tapping a city returns
 * its name and ids. index records which list the adapter holds, and onItemClick uses it to choose
 * a branch.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.CityDataModel;
import com.norreno.zyt.datamodel.ProvinceListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.ui.adapter.AreaListAdapter;

import java.util.List;

/***
 * 
 * @Description 游记筛选城市
 * 
 * 
 */
public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private AreaListAdapter adapter;
	private ProgressDialog dialog;
	/**
	 * index is 0 until the province list arrives, then 1 for provinces and 2 for cities. While it
	 * is 0, taps do nothing.
	 */
	private int index ;
	private int proId;
	private ProvinceListDataModel provinceListDataModel = (ProvinceListDataModel) DataModelFactory.getFactory(ProvinceListDataModel.class);
	private CityDataModel cityDataModel=(CityDataModel) DataModelFactory.getFactory(CityDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		findView();
	}

	private void findView(){
		listView = (ListView) findViewById(R.id.listView);
		adapter = new AreaListAdapter(CityActivity.this, AreaListAdapter.AreaType.CITY);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		dialog=UIHelp.showDialog(mContext);
		dialog.show();
		provinceListDataModel.setUpdateListener(new UpdateListener<List<Area>>() {
			@Override
			public void update(List<Area> data, Integer pageCount) {
				// index changes only when data arrives. After a province tap, it stays 1 until the
				// cities load, so another tap in that window is still read as a province.
				index=1;
				dialog.dismiss();
				adapter.setmAreaType(AreaListAdapter.AreaType.PROVINCE);
				// The extra entry sets only a province name and is placed at position 0.
				Area area = new Area();
				area.setProvinceName("不限");
				data.add(0,area);
				adapter.update(data);
			}
			
			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage( "抱歉,请重试!");
			}
		}).loadData();
		
		cityDataModel.setUpdateListener(new UpdateListener<List<Area>>() {
			
			@Override
			public void update(List<Area> data, Integer pageCount) {
				index = 2;
				dialog.dismiss();
    			adapter.setmAreaType(AreaListAdapter.AreaType.CITY);
    			adapter.update(data);
			}
			
			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage( "抱歉,请重试!"); 
    			
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(index ==1){
			Area area = (Area) parent.getItemAtPosition(position);
			proId  = area.getProvinceIdTc();
			// A province id of 0 ends the choice at province level. It returns the entry's name,
			// its city id and proid 0.
			if(proId ==0){
			Intent intent = new Intent();
			intent.putExtra("cityName", ""+area.getProvinceName());
			intent.putExtra("cityid", area.getCityIdTc());
			intent.putExtra("proid", proId);
			setResult(2, intent);
			finish();
			}else{
				dialog.show();
				// The city listener registered in findView receives this result and switches index
				// to 2.
				cityDataModel.loadData(proId);
			}
		}if(index ==2){
			Area area = (Area) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("cityName", area.getCityName());
			intent.putExtra("cityid", area.getCityIdTc());
			// proId still holds the province tapped before, so the result carries both ids.
			intent.putExtra("proid", proId);
			setResult(2, intent);
			finish();
		}
	}

}
