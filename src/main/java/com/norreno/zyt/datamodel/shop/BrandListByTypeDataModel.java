/*
 * Loads one page of brands of a given type, ten per page, and hands the list and the reply's page
 * count to one UpdateListener. loadData builds the form parameters and posts them; onResponse
 * parses the JSON envelope, and onErrorResponse forwards Volley failures.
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
import com.norreno.zyt.entity.Brand;

import java.util.List;

public class BrandListByTypeDataModel extends BaseDataModel {

    private UpdateListener<List<Brand>> updateListener;

    /**
     * Set before loadData; both callbacks use the listener unchecked.
     */
    public BrandListByTypeDataModel setUpdateListener(UpdateListener<List<Brand>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Settled before parsing so a thrown parse error still leaves the status finished.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<Brand>>> typeRef = new TypeReference<ClientJsonResp<List<Brand>>>() {
            };
            ClientJsonResp<List<Brand>> cl = JSON.parseObject(response, typeRef);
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

    public void loadData(String brandType, Integer isTourismBureauData, Integer pageNo) {
        String url = "http://mall.example/api/brand/getBrandListByType";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // The isTourismBureauData parameter is sent only when the value is 0 or 1; any other
        // value, such as -1, leaves it out. A null isTourismBureauData or pageNo throws a
        // NullPointerException here.
        if (isTourismBureauData >= 0 && isTourismBureauData <= 1) {
            paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10")
                    .addParam("isTourismBureauData", isTourismBureauData + "");
        } else {
            paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10");
        }
        post(url, paramUtil);
    }
}
