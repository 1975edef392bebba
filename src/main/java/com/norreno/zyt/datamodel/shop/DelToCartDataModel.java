/*
 * Asks the server to remove cart items for one user and reports the outcome to a listener the
 * caller supplies. The caller sets the listener and then calls loadData, which posts the item ids
 * and user number through the inherited post. The reply comes back in onResponse and a transport
 * failure in onErrorResponse; both finish the request status before telling the listener.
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

/**
 * 删除购物车商品
 */
public class DelToCartDataModel extends BaseDataModel {

    /**
     * Must be set before loadData, because both callbacks call it with no null check.
     */
    private UpdateListener<Integer> updateListener;

    public DelToCartDataModel setUpdateListener(UpdateListener<Integer> updateListener) {
        this.updateListener = updateListener;
        return this;
    }
    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<Integer>> typeRef = new TypeReference<ClientJsonResp<Integer>>(){};
            ClientJsonResp<Integer> cl = JSON.parseObject(response, typeRef);

            // A null parse result and any non-zero code both end up as the same generic exception,
            // so the server's own code does not reach the listener.
            if (cl != null && cl.getCode() == 0) {
                // Sends -1 as the second argument rather than a page count taken from the reply.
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
    public void loadData(String itemIdsStr,String userNo) {
        String url = "https://mall.shop.example/api/shopping/delToCart";

        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("itemIdsStr", itemIdsStr);
        // The userNo argument is sent under the key userId.
        paramUtil.addParam("userId",userNo);
        post(url, paramUtil);
    }
}
