/*
 * Lets the user pick a delivery address. The list is filled from the address data model, keyed by
 * the user number of the first user that mDbUtil returns, and a progress dialog stays up until the
 * first result or error arrives. update copies the result into mData and passes it to the adapter,
 * so positions in mData line up with the adapter's click position. The confirm button returns the
 * selected DeliveryAddressInfo as the "person" extra with RESULT_OK, or just finishes when nothing
 * is selected. The add footer opens ShoppingAddConsigneeActivity, and onRestart reloads the list
 * when the user comes back.
 */
package com.norreno.zyt.activity.shopping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.DeliveryAddressInfosDataModel;
import com.norreno.zyt.entity.DeliveryAddressInfo;
import com.norreno.zyt.ui.adapter.ConsigneeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人管理Activity
 */
public class ShoppingConsigneeActivity extends BaseActivity implements View.OnClickListener {

	private ListView personListView;
	private ConsigneeAdapter adapter;
	/**
	 * Mirrors the last loaded list so the confirm button can look up the chosen address by its
	 * position.
	 */
	private List<DeliveryAddressInfo> mData;
    private DeliveryAddressInfosDataModel deliveryAddressInfosDataModel= (DeliveryAddressInfosDataModel) DataModelFactory.getFactory(DeliveryAddressInfosDataModel.class);
    /**进度条*/
    private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hotel_person_manage);

		mData=new ArrayList<>();

		initView();
	}

	private void initView() {
		TextView textView=(TextView)findViewById(R.id.bar_title_text);
		textView.setText("收货人管理");

		personListView=(ListView)findViewById(R.id.person_listview);
		// The add button lives in a list footer, so it scrolls into view after the last address.
		View footer =View.inflate(this,R.layout.footer_hotel_person_manage,null);
		footer.findViewById(R.id.person_add).setOnClickListener(this);
		findViewById(R.id.person_sure).setOnClickListener(this);
		personListView.addFooterView(footer);

		adapter=new ConsigneeAdapter(this,-1);
		personListView.setAdapter(adapter);
        dialog=UIHelp.showDialog(this);
        dialog.show();
        deliveryAddressInfosDataModel.setUpdateListener(new UpdateListener<List<DeliveryAddressInfo>>() {
            @Override
            public void update(List<DeliveryAddressInfo> data, Integer pageCount) {
                dialog.dismiss();
                // 保存数据，供确认时按选中位置返回
                mData.clear();
                if (data != null) {
                    mData.addAll(data);
                }
                // The adapter gets data even when it is null, while mData is left empty in that
                // case.
                adapter.update(data);
            }

            @Override
            public void error(Exception er) {
                dialog.dismiss();
                UIHelp.toastMessage("暂无数据");
            }
        }).loadData(mDbUtil.getCmlUserFrist().getUserNo());

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_sure:
			//返回收货人信息
			if(adapter.getClickPosition()!=-1){
				Intent intent=new Intent();
				intent.putExtra("person", mData.get(adapter.getClickPosition()));
				setResult(RESULT_OK, intent);
				finish();
				
			}else{
				finish();
			}			
			break;
		case R.id.person_add:
			startActivity(new Intent(this,ShoppingAddConsigneeActivity.class));
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 新建地址后回到这里，重新加载
		deliveryAddressInfosDataModel.loadData(mDbUtil.getCmlUserFrist().getUserNo());
	}
}
