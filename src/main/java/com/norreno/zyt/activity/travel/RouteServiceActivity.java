/*
 * Collects a delivery address and an invoice title for an invoice. On start the delivery-address
 * data model is asked for the user's address, and a loaded address fills the name, phone and
 * region views. The user can pick a different address on the consignee screen instead, and its
 * "person" result fills the same views. Confirm needs an address and a non-empty title, then
 * closes the screen.
 */
package com.norreno.zyt.activity.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.shopping.ShoppingConsigneeActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.DeliveryAddressInfoDataModel;
import com.norreno.zyt.entity.DeliveryAddressInfo;

/**
 * 发票服务
 */
public class RouteServiceActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView nameView, phoneView, locationView;
	private EditText msgView;
	/**
	 * Becomes true once an address is shown, whether it came from the data model or from the
	 * picker. Confirm is blocked while it is false.
	 */
	private boolean  isPerson=false;
	/**
	 * The region names are kept alongside the text shown in locationView and are updated by both
	 * address sources.
	 */
	private String userProvinceName;
    private String userCityName;
    private String userCountyName;
    private String userAddress;
    private DeliveryAddressInfoDataModel deliveryAddressInfoDataModel = (DeliveryAddressInfoDataModel) DataModelFactory.getFactory(DeliveryAddressInfoDataModel.class);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeservice);
		initView();
	}
	
	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("发票服务");
		nameView = (TextView) findViewById(R.id.so_name);
		phoneView = (TextView) findViewById(R.id.so_phone);
		locationView = (TextView) findViewById(R.id.so_location);
		msgView = (EditText) findViewById(R.id.service_msg);
		findViewById(R.id.so_edit_layout).setOnClickListener(this);
		findViewById(R.id.service_sure).setOnClickListener(this);
		// The listener is registered before loadData is called on the object that
		// setUpdateListener returns, so a result delivered during that call still reaches it.
		deliveryAddressInfoDataModel.setUpdateListener(new UpdateListener<DeliveryAddressInfo>() {
            @Override
            public void update(DeliveryAddressInfo data, Integer pageCount) {
            	isPerson = true;
    			nameView.setText(data.getName());
    			phoneView.setText(data.getMobile());
    			// The region is shown as the province, city and county names joined with no
    			// separator.
    			locationView.setText(data.getProvinceName()+data.getCityName()+data.getCountyName());
    			userProvinceName = data.getProvinceName();
                userCityName = data.getCityName();
                userCountyName = data.getCountyName();
            }
            @Override
            public void error(Exception er) {
                // A load error leaves isPerson unchanged, so confirm keeps asking for an address
                // until one is picked.
                UIHelp.toastMessage("抱歉,找不到数据!");
            }
        }).loadData(mDbUtil.getCmlUserFrist().getUserNo());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.so_edit_layout:
			// Request code 0 is the one handled in onActivityResult.
			startActivityForResult(
					new Intent(this, ShoppingConsigneeActivity.class), 0);
			break;
		case R.id.service_sure:
			if(!isPerson){
				UIHelp.toastMessage("请选择地址");
			}else if(TextUtils.isEmpty(msgView.getText().toString())){
				UIHelp.toastMessage("发票抬头不能为空");
			}else{
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// A cancelled pick keeps the address already on screen.
			if (resultCode == RESULT_OK) {
				isPerson = true;
				// The picker returns a DeliveryAddressInfo under the key "person". Its fields
				// replace the shown values the same way the data-model callback does.
				DeliveryAddressInfo p = (DeliveryAddressInfo) data.getSerializableExtra("person");
				nameView.setText(p.getName());
				phoneView.setText(p.getMobile());
				locationView.setText(p.getProvinceName()+p.getCityName()+p.getCountyName());
				userProvinceName = p.getProvinceName();
                userCityName = p.getCityName();
                userCountyName = p.getCountyName();
			}
			break;

		}
	}
}
