/*
 * Form for adding a delivery address: name, phone, region and detailed address. Tapping the region
 * row opens ShoppingAddressProvinceActivity. The county picker finishes the choice by broadcasting
 * "jason.broadcast.action" with province, city and county names, which the receiver here stores
 * and displays. Save checks the four fields in order and submits them through
 * InsertDeliveryAddressInfoDataModel, using the first stored user's number. Success shows a toast
 * and closes the form, and failure shows an error toast.
 */
package com.norreno.zyt.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.InsertDeliveryAddressInfoDataModel;
import com.norreno.zyt.entity.DeliveryAddressInfo;

//新建收货人姓名、电话、地址
public class ShoppingAddConsigneeActivity extends BaseActivity implements View.OnClickListener{
    private EditText nameView,phoneView,locationMsgView;
    private TextView locationView;
    /**
     * These are set only by the broadcast receiver and stay null until a county is picked. They
     * are what gets submitted, not the displayed region text.
     */
    private String userProvinceName,userCityName,userCountyName;
    /**
     * This guards against registering the receiver again each time onStart runs.
     */
    private boolean receiverRegistered;
    private InsertDeliveryAddressInfoDataModel dataModel = (InsertDeliveryAddressInfoDataModel) DataModelFactory.getFactory(InsertDeliveryAddressInfoDataModel.class);

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The keys match the extras that ShoppingAddressCountyActivity puts, including
            // "countryName" for the county.
            userProvinceName = intent.getExtras().getString("provinceName");
            userCityName = intent.getExtras().getString("cityName");
            userCountyName = intent.getExtras().getString("countryName");
            // The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
            locationView.setText(intent.getExtras().getString("provinceName")+intent.getExtras().getString("cityName")+intent.getExtras().getString("countryName"));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingaddconsignee);
        initView();
        // The update callback ignores the returned DeliveryAddressInfo and only confirms and
        // closes the form.
        dataModel.setUpdateListener(new UpdateListener<DeliveryAddressInfo>() {
            @Override
            public void update(DeliveryAddressInfo data, Integer pageCount) {
                UIHelp.toastMessage("新建地址成功");
                finish();
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("系统繁忙，数据更新失败");
            }
        });
    }

    private void initView() {
        ((TextView)findViewById(R.id.bar_title_text)).setText("编辑");
        nameView = (EditText)findViewById(R.id.add_name);
        phoneView = (EditText)findViewById(R.id.add_phone);
        locationView = (TextView)findViewById(R.id.add_location);
        locationMsgView = (EditText)findViewById(R.id.add_location_msg);
        findViewById(R.id.add_save).setOnClickListener(this);
        findViewById(R.id.add_location_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_save:
                // The checks run in the order name, phone, region, detailed address. Only the
                // first empty field gets a toast, and nothing is sent until all four are filled.
                if(TextUtils.isEmpty(nameView.getText().toString())){
                    UIHelp.toastMessage("姓名不能为空");
                }else{
                    if(TextUtils.isEmpty(phoneView.getText().toString())) {
                        UIHelp.toastMessage("电话不能为空");
                    }else{
                        if(TextUtils.isEmpty(locationView.getText().toString())) {
                            UIHelp.toastMessage("收货地区不能为空");
                        }else{
                            if(TextUtils.isEmpty(locationMsgView.getText().toString())) {
                                UIHelp.toastMessage("详细地址不能为空");
                            }else{
                                // mDbUtil.getCmlUserFrist() must return a user here, because
                                // getUserNo() is called on it directly.
                                dataModel.loadData(mDbUtil.getCmlUserFrist().getUserNo(),nameView.getText().toString(),userProvinceName,userCityName,userCountyName,locationMsgView.getText().toString(),phoneView.getText().toString(),0);

                            }
                        }
                    }
                }
                break;
            case R.id.add_location_layout:
                Intent intent = new Intent(this,ShoppingAddressProvinceActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The action string must equal ShoppingAddressCountyActivity.action, or picked regions
        // never reach this form.
        IntentFilter filter = new IntentFilter(
                "jason.broadcast.action");
        // Registered on the first onStart and unregistered only in onDestroy. This keeps it receiving while
        // the address pickers cover this screen.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the single registration made in onStart.
        unregisterReceiver(broadcastReceiver);
    }
}
