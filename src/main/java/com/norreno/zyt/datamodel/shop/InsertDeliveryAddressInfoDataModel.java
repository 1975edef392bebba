/*
 * Creates a delivery address on the server from the fields a caller passes to loadData and reports
 * the server's reply to a listener. loadData turns each argument into a named form parameter and
 * posts them through the inherited post. onResponse finishes the request status, parses a
 * ClientJsonResp wrapping a DeliveryAddressInfo, and on code 0 hands that object to update;
 * anything else goes to error. The listener has to be set before loadData.
 */
package com.norreno.zyt.datamodel.shop;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.DeliveryAddressInfo;

/**
 * 添加收货地址
 */
public class InsertDeliveryAddressInfoDataModel extends BaseDataModel {

    /**
     * Gets either the address object from the reply or an exception. Both callbacks use it without
     * a null check.
     */
    private UpdateListener<DeliveryAddressInfo> updateListener;

    public InsertDeliveryAddressInfoDataModel setUpdateListener(UpdateListener<DeliveryAddressInfo> updateListener) {
        this.updateListener = updateListener;
        return this;
    }
    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<DeliveryAddressInfo>> typeRef = new TypeReference<ClientJsonResp<DeliveryAddressInfo>>(){};
            ClientJsonResp<DeliveryAddressInfo> cl = JSON.parseObject(response, typeRef);

            if (cl != null && cl.getCode() == 0) {
                // Sends -1 rather than a page count, because this reply is a single object.
                updateListener.update(cl.getResponse(), -1);
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            updateListener.error(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    /**
     * 请求加载数据
     */
    public void loadData(String userNo, String userName, String provinceName, String cityName, String countryName, String address, String mobile, Integer isDefault) {
        String url = "https://www.shop.example/api/common/insertDeliveryAddressInfo";

        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // The userNo argument is sent under the key userId, and userName under name.
        paramUtil.addParam("userId", userNo);
        paramUtil.addParam("name", userName);
        paramUtil.addParam("provinceName", provinceName);
        paramUtil.addParam("cityName", cityName);
        // The countryName argument is sent under the key countyName.
        paramUtil.addParam("countyName", countryName);
        paramUtil.addParam("address", address);
        paramUtil.addParam("mobile", mobile);
        // isDefault must not be null: toString on null throws NullPointerException inside loadData
        // before anything is posted. A value of 1 is sent as "1".
        paramUtil.addParam("isDefault", isDefault.toString());
        post(url, paramUtil);
    }
}
