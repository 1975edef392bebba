/*
 * Fetches special-fare calendar entries for a route. loadData posts the departure and arrival
 * cities. onResponse turns a code-0 reply into a list of FlightSpecialCalendarItem and passes it
 * to the listener with the reply's page count. Parse failures, other codes and Volley errors go to
 * the listener's error, so setUpdateListener must come before loadData.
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
import com.norreno.zyt.entity.FlightSpecialCalendarItem;

import java.util.List;

public class FlightSpecialCalenderDataModel extends BaseDataModel {

    private UpdateListener<List<FlightSpecialCalendarItem>> updateListener;

    public FlightSpecialCalenderDataModel setUpdateListener(UpdateListener<List<FlightSpecialCalendarItem>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This is called before parsing so the status is finished even when parsing throws.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<FlightSpecialCalendarItem>>> typeRef = new TypeReference<ClientJsonResp<List<FlightSpecialCalendarItem>>>() {
            };
            ClientJsonResp<List<FlightSpecialCalendarItem>> cl = JSON.parseObject(response, typeRef);
            // A null parse or any code other than 0 is treated as failure; only code 0 delivers
            // data.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Exceptions from the listener's update are caught here as well and reported again
            // through error.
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

    public void loadData(String startCity, String endCity) {
        String url = "http://www.tourapp.example/api/flight/getFlightSpecialCalender";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // The parameter names change on the wire: startCity is sent as leaveCity and endCity as
        // arriveCity.
        paramUtil.addParam("leaveCity", startCity);
        paramUtil.addParam("arriveCity", endCity);
        post(url, paramUtil);
    }
}
