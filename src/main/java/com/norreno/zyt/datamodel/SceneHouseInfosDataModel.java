/*
 * Fetches a page of house info for a scene, decoded as SceneTravelLink items, and forwards it with
 * the page count to a listener. Callers set the listener, then call loadData. The reply is handled
 * in onResponse or onErrorResponse, which both call finishRequestStatus first.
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
import com.norreno.zyt.entity.SceneTravelLink;

import java.util.List;

public class SceneHouseInfosDataModel extends BaseDataModel {
    private UpdateListener<List<SceneTravelLink>> updateListener;

    /**
     * Chainable setter; the listener must exist before a reply arrives, since the callbacks
     * dereference it directly.
     */
    public SceneHouseInfosDataModel setUpdateListener(
            UpdateListener<List<SceneTravelLink>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<List<SceneTravelLink>>> typeRef = new TypeReference<ClientJsonResp<List<SceneTravelLink>>>() {};
            ClientJsonResp<List<SceneTravelLink>> cl = JSON.parseObject(response,
                    typeRef);
            // Success requires a non-null envelope and code 0; then the response list and page
            // count go to update unchanged.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Catches JSON errors and anything update throws, and sends them to error after
            // logging.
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

    public void loadData(String sceneNo, Integer pageNumber, Integer pageSize) {
        String url = "http://www.tourguide.example/api/scene/getSceneHouseInfos";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("sceneNo", sceneNo);
        // A null pageNumber or pageSize would throw at toString before any request is posted.
        paramUtil.addParam("pageNo", pageNumber.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
