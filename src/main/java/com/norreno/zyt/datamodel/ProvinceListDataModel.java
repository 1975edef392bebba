/*
 * Fetches the list of provinces or states as Area objects and delivers it to an UpdateListener.
 * loadData posts an empty parameter set. onResponse parses the typed envelope and passes the list
 * with -1 as page count rather than a value from the envelope.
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
 * 获取省/州
 *
 */
public class ProvinceListDataModel extends BaseDataModel{

    private UpdateListener<List<Area>> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<Area>>> typeRef = new TypeReference<ClientJsonResp<List<Area>>>() {};
            ClientJsonResp<List<Area>> cl = JSON.parseObject(response, typeRef);
            // Only code 0 with a non-null envelope counts as success. Every other reply goes to
            // error, and so does any exception thrown while parsing or inside the listener.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), -1);
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
            updateListener.error(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public ProvinceListDataModel setUpdateListener(UpdateListener<List<Area>> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    public void loadData(){
        String url = "http://www.travelapp.example/api/common/getProvinceList";
        // No parameters are added, and the fresh ParamUtil is posted as is.
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        post(url, paramUtil);
    }

}
