/*
 * Loads one page of a brand's commodities, optionally filtered by type, and reports the list and
 * the reply's page count to one UpdateListener. loadData builds and posts the parameters;
 * onResponse parses the envelope and onErrorResponse forwards Volley failures.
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
import com.norreno.zyt.entity.Commodity;

import java.util.List;

public class CommodityListDataModel extends BaseDataModel {

    private UpdateListener<List<Commodity>> updateListener;

    /**
     * Must be called before loadData; the callbacks use the listener unchecked.
     */
    public CommodityListDataModel setUpdateListener(UpdateListener<List<Commodity>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Settled before parsing so even a malformed reply finishes the request status.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<Commodity>>> typeRef = new TypeReference<ClientJsonResp<List<Commodity>>>() {
            };
            ClientJsonResp<List<Commodity>> cl = JSON.parseObject(response, typeRef);
            // Only a parsed envelope with code 0 is success; anything else becomes a generic
            // error.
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
        Log.e(getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData(String brandId, Integer type, int pageNo, int pageSize) {
        String url = "http://mall.example/api/commodity/getCommodityList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("brandId", brandId).addParam("pageNo", String.valueOf(pageNo)).addParam("pageSize", String.valueOf(pageSize));
        // A null type sends no type parameter at all; any other value, including 0, is sent as its
        // decimal string, so 3 becomes "3".
        if (type != null) {
            paramUtil.addParam("type", String.valueOf(type));
        }
        post(url, paramUtil);
    }
}
