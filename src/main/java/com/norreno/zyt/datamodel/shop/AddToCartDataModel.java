/*
 * Posts an order item as JSON to the add-to-cart endpoint and reports the parsed reply to one
 * UpdateListener. loadData starts the request; onResponse or onErrorResponse then settles the
 * request status and calls the listener.
 */
package com.norreno.zyt.datamodel.shop;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;

public class AddToCartDataModel extends BaseDataModel {

    private UpdateListener<OrderItem> updateListener;

    /**
     * Must be called before loadData, since both callbacks dereference the listener; returns this
     * for chaining.
     */
    public AddToCartDataModel setUpdateListener(UpdateListener<OrderItem> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Runs before parsing so the status is settled even when the reply is malformed.
            finishRequestStatus();
            TypeReference<ClientJsonResp<OrderItem>> typeRef = new TypeReference<ClientJsonResp<OrderItem>>() {
            };
            ClientJsonResp<OrderItem> cl = JSON.parseObject(response, typeRef);
            // A null parse or any code other than 0 goes to error.
            if (cl != null && cl.getCode() == 0) {
                // No page count is read from this reply, so -1 is passed.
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

    public void loadData(OrderItem orderItem) {
        String url = "http://mall.example/api/shopping/addToCart";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("orderItem", JSON.toJSONString(orderItem));
        post(url, paramUtil);
    }
}
