/*
 * Fetches every delivery address for a user as a list and hands it to the listener. loadData posts
 * the user number. onResponse finishes the request status, then parses the body into a
 * ClientJsonResp that wraps a list of DeliveryAddressInfo. With code 0 it passes the list and the
 * reply's page count to update; otherwise it reports an error. onErrorResponse handles transport
 * failures the same way.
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

import java.util.List;

/**
 * 获取配送地址列表
 */
public class DeliveryAddressInfosDataModel extends BaseDataModel {

    /**
     * Receives the whole list in one update call, together with whatever page count the reply
     * carries.
     */
    private UpdateListener<List<DeliveryAddressInfo>> updateListener;

    public DeliveryAddressInfosDataModel setUpdateListener(UpdateListener<List<DeliveryAddressInfo>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }
    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            // The full generic type, list included, is captured here, so each element is parsed as
            // a DeliveryAddressInfo.
            TypeReference<ClientJsonResp<List<DeliveryAddressInfo>>> typeRef = new TypeReference<ClientJsonResp<List<DeliveryAddressInfo>>>(){};
            ClientJsonResp<List<DeliveryAddressInfo>> cl = JSON.parseObject(response, typeRef);

            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            // This catch also covers exceptions thrown by updateListener.update, so a listener can
            // get error after its update call has already started.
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
    public void loadData(String userNo) {
        String url = "https://www.shop.example/api/common/getDeliveryAddressInfos";

        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        post(url, paramUtil);
    }
}
