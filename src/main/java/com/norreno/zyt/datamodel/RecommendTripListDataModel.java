/*
 * Requests one page of recommended trips for a recommendation id and delivers the Travel list and
 * the envelope's page count to an UpdateListener. loadData builds the parameters by chaining
 * addParam and then posts them. The callbacks call finishRequestStatus before notifying the
 * listener set through setUpdateListener.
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
import com.norreno.zyt.entity.Travel;

import java.util.List;

/**
 * 推荐行程列表
 *
 */
public class RecommendTripListDataModel extends BaseDataModel{

    private UpdateListener<List<Travel>> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            // The anonymous TypeReference keeps the full generic type, so list items become Travel
            // objects.
            TypeReference<ClientJsonResp<List<Travel>>> typeRef = new TypeReference<ClientJsonResp<List<Travel>>>() {};
            ClientJsonResp<List<Travel>> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Exceptions from parsing or from update itself are logged and then handed to error.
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

    public RecommendTripListDataModel setUpdateListener(UpdateListener<List<Travel>> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    /**
     * 加载更多推荐行程列表
     */
    public void loadData(String recommendId , Integer pageNumber , Integer pageSize){
        String url = "http://www.travelapp.example/api/trip/getRecommendTripList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // This endpoint takes the page number under the key pageNumber. pageNumber and pageSize
        // must be non-null, and values of 3 and 20 are sent as "3" and "20".
        paramUtil.addParam("pageNumber",pageNumber.toString())
                .addParam("pageSize", pageSize.toString())
                .addParam("recommendId",recommendId);
        post(url, paramUtil);
    }

}
