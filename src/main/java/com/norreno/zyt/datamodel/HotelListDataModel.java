/*
 * Loads a page of hotels matching a city, stay dates and hotel name. loadData posts these filters
 * with paging values, and onResponse parses a code-0 reply into a list of HotelWithBLOBs, which it
 * passes to the listener with the reply's page count. Parse failures, other codes and Volley
 * errors go to the listener's error, so the listener must be set before loadData.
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
import com.norreno.zyt.entity.HotelWithBLOBs;

import java.util.List;

public class HotelListDataModel extends BaseDataModel {

    private UpdateListener<List<HotelWithBLOBs>> updateListener;

    public HotelListDataModel setUpdateListener(UpdateListener<List<HotelWithBLOBs>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This is called first, before parsing, so it still runs if parsing throws.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<HotelWithBLOBs>>> typeRef = new TypeReference<ClientJsonResp<List<HotelWithBLOBs>>>() {
            };
            ClientJsonResp<List<HotelWithBLOBs>> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                // The page count is passed along with the list, unlike the models here that pass
                // -1.
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Exceptions thrown from the listener's update also land here and are reported through
            // error.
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

    public void loadData(String cityName, String comeDate, String endDate, String hotelName, Integer pageNumber, Integer pageSize) {
        String url = "http://www.tourapp.example/api/hotel/getMLHotelList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("cityName", cityName);
        paramUtil.addParam("comeDate", comeDate);
        // endDate is sent under the name leaveDate.
        paramUtil.addParam("leaveDate", endDate);
        paramUtil.addParam("hotelName", hotelName);
        // addParam returns the ParamUtil, so page and pageSize can be chained; both must be
        // non-null. For example, pageNumber 2 and pageSize 20 send page "2" and pageSize "20".
        paramUtil.addParam("page", pageNumber.toString()).addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }


}
