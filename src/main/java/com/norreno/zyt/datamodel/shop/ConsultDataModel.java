/*
 * Submits a consultation form and reports only success or failure to one UpdateListener. loadData
 * posts ten form fields; onResponse parses the reply envelope and onErrorResponse forwards Volley
 * failures, each after settling the request status.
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

public class ConsultDataModel extends BaseDataModel {

    private UpdateListener<Boolean> updateListener;

    /**
     * Set before loadData; returns this for chaining.
     */
    public ConsultDataModel setUpdateListener(UpdateListener<Boolean> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            // The payload is parsed as Object because it is never read; only the code decides the
            // outcome.
            TypeReference<ClientJsonResp<Object>> typeRef = new TypeReference<ClientJsonResp<Object>>() {
            };
            ClientJsonResp<Object> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                // Success is always reported as true with -1 for the page count; failure never
                // reaches update.
                updateListener.update(true,-1);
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

    public void loadData(String isEmail, String consultContent, String commodityName, String brandName, String consultType, String userNo, String commodityId, String brandType, String nickname, String brandId) {
        String url = "http://mall.example/api/consult/consult";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // A null isEmail is sent as 0 and a null consultType as 1; the other eight fields are
        // passed to addParam as given, nulls included.
        paramUtil.addParam("isEmail", null != isEmail ? isEmail : "0");
        paramUtil.addParam("consultContent", consultContent);
        paramUtil.addParam("commodityName", commodityName);
        paramUtil.addParam("brandName", brandName);
        paramUtil.addParam("consultType", null != consultType ? consultType : "1");
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("commodityId", commodityId);
        paramUtil.addParam("brandType", brandType);
        paramUtil.addParam("nickname", nickname);
        paramUtil.addParam("brandId", brandId);
        post(url, paramUtil);
    }
}
