/*
 * Confirms an order that covers several items at once. loadData posts the item ids, per-item
 * coupon and integral strings, the receiver address and an outTradeNo. onResponse finishes the
 * request status, parses the reply into a ClientJsonResp wrapping an OrderPayInfo, and on code 0
 * passes it with its page count to update. A null result, a non-zero code or a parsing exception
 * is reported through error, and onErrorResponse reports transport failures. The listener must be
 * set before loadData, because both callbacks use it directly.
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
import com.norreno.zyt.entity.OrderPayInfo;

/**
 * 确认订单信息
 */
public class OrdersConfirmDataModel extends BaseDataModel {

    /**
     * Gets the OrderPayInfo for the whole multi-item confirmation, or the exception that stopped
     * it.
     */
    private UpdateListener<OrderPayInfo> updateListener;

    public OrdersConfirmDataModel setUpdateListener(UpdateListener<OrderPayInfo> updateListener) {
        this.updateListener = updateListener;
        return this;
    }
    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<OrderPayInfo>> typeRef = new TypeReference<ClientJsonResp<OrderPayInfo>>(){};
            ClientJsonResp<OrderPayInfo> cl = JSON.parseObject(response, typeRef);

            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // The exception is logged with the runtime class name as the tag and then forwarded
            // unchanged, so callers see the original cause.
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
    public void loadData(String itemIdsStr, String remark, String cashCouponId, String couponIdsStr, String integralsStr, String userReceiverName, String userPhone, String userProvinceName, String userCityName, String userCountyName, String userAddress, String outTradeNo) {
        String url = "https://mall.shop.example/api/shopping/ordersConfirm";

        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // itemIdsStr, couponIdsStr and integralsStr are each posted as one string, exactly as the
        // caller built them.
        paramUtil.addParam("itemIdsStr", itemIdsStr);
        paramUtil.addParam("remark", remark);
        // cashCouponId stays a single value under a singular key, while items, coupons and
        // integrals use the plural keys.
        paramUtil.addParam("cashCouponId",cashCouponId);
        paramUtil.addParam("couponIdsStr", couponIdsStr);
        paramUtil.addParam("integralsStr",integralsStr);
        paramUtil.addParam("userCompellation",userReceiverName);
        paramUtil.addParam("userMobile",userPhone);
        paramUtil.addParam("userProvinceName",userProvinceName);
        paramUtil.addParam("userCityName",userCityName);
        paramUtil.addParam("userCountyName",userCountyName);
        // The userAddress argument is sent under userAdd, the same key the single-item model uses.
        paramUtil.addParam("userAdd",userAddress);
        // outTradeNo is the one parameter here with no counterpart in OrderConfirmDataModel.
        paramUtil.addParam("outTradeNo",outTradeNo);

        post(url, paramUtil);
    }
}
