/*
 * Books a hotel room. loadData posts a parameter map built by the caller, and onResponse parses
 * the reply into a HotelOrder, which it gives to the listener with the page count. Non-zero codes,
 * parse failures and Volley errors go to the listener's error. The listener must be set before
 * loadData.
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
import com.norreno.zyt.entity.HotelOrder;

import java.util.Map;

public class HotelBookRoomDataModel extends BaseDataModel {

    private UpdateListener<HotelOrder> updateListener;

    public HotelBookRoomDataModel setUpdateListener(UpdateListener<HotelOrder> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This is called before parsing so it still happens when parsing throws.
            finishRequestStatus();
            TypeReference<ClientJsonResp<HotelOrder>> typeRef = new TypeReference<ClientJsonResp<HotelOrder>>() {
            };
            ClientJsonResp<HotelOrder> cl = JSON.parseObject(response, typeRef);
            // Only a parsed envelope with code 0 counts as a booked order; everything else becomes
            // an error with a fixed message.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // An exception thrown by the listener's update is also caught here and sent to error.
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

    public void loadData(Map<String, String> paramsMap) {
        String url = "http://www.tourapp.example/api/hotel/MLBookRoom";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // The caller's map supplies every parameter, so field names and values come entirely from
        // it; this method adds none.
        paramUtil.setParamsMap(paramsMap);
        post(url, paramUtil);
    }
}
