/*
 * Fetches one delivery address for a user and hands it to the listener set through
 * setUpdateListener. loadData posts the user number. onResponse parses the JSON body into a
 * ClientJsonResp that wraps a DeliveryAddressInfo. With code 0 it passes the address and the
 * reply's page count to update; a null result, a non-zero code or a parsing exception goes to
 * error instead. Transport failures arrive in onErrorResponse, which also finishes the request
 * status.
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
 * 获取配送地址
 */
public class DeliveryAddressInfoDataModel extends BaseDataModel {

    private UpdateListener<DeliveryAddressInfo> updateListener;

    public DeliveryAddressInfoDataModel setUpdateListener(UpdateListener<DeliveryAddressInfo> updateListener) {
        this.updateListener = updateListener;
        return this;
    }
    @Override
    public void onResponse(String response) {
        try {
            // Called before parsing, so the request status is finished even when the body cannot
            // be parsed.
            finishRequestStatus();

            TypeReference<ClientJsonResp<DeliveryAddressInfo>> typeRef = new TypeReference<ClientJsonResp<DeliveryAddressInfo>>(){};
            // The anonymous TypeReference subclass keeps the generic argument, so fastjson builds
            // the nested payload as a DeliveryAddressInfo and not as a plain JSON object.
            ClientJsonResp<DeliveryAddressInfo> cl = JSON.parseObject(response, typeRef);

            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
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
        // The failure is logged before the status is finished and the listener is told.
        Log.e(getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    /**
     * 请求加载数据
     */
    public void loadData(String userNo) {
        String url = "https://www.shop.example/api/common/getDeliveryAddressInfo";

        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        post(url, paramUtil);
    }
}
