/*
 * Fetches the counties of a city. loadData posts the city id, and the overridden Volley callbacks
 * onResponse and onErrorResponse pass either a parsed list of Area or an exception to the listener
 * set through setUpdateListener. That listener has to be set before loadData, since both callbacks
 * use it without a null check.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Area;

import java.util.List;

/**
 * 选择区数据
 */
public class CountyDataModel extends BaseDataModel {
    private UpdateListener<List<Area>> updateListener;

    public CountyDataModel setUpdateListener(UpdateListener<List<Area>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This runs before parsing, so it still happens when a malformed reply makes parsing
            // throw.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<Area>>> typeRef = new TypeReference<ClientJsonResp<List<Area>>>() {};
            ClientJsonResp<List<Area>> cl = JSON.parseObject(response, typeRef);
            // Success needs a parsed envelope whose code is 0; a null parse or any other code
            // becomes an error. The -1 stands where some other models pass a page count.
            if (cl != null && cl.getCode() == 0) {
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
        // The error is logged first and the request status is finished, then the VolleyError
        // itself goes to the listener.
        Log.e(getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData(String cityId) {
        String url = "http://www.tourapp.example/api/common/getCounty";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("cityId", cityId);
        post(url, paramUtil);
    }

}
