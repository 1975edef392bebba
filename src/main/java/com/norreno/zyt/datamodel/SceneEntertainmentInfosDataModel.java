/*
 * Requests a page of entertainment entries for a scene and passes the SceneEntertainment list,
 * together with the page count, to a listener. The listener is set via setUpdateListener, then
 * loadData posts the query. Either onResponse or onErrorResponse calls finishRequestStatus before
 * notifying.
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
import com.norreno.zyt.entity.SceneEntertainment;

import java.util.List;

public class SceneEntertainmentInfosDataModel extends BaseDataModel {
    private UpdateListener<List<SceneEntertainment>> updateListener;

    public SceneEntertainmentInfosDataModel setUpdateListener(
            UpdateListener<List<SceneEntertainment>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            // Subclassing TypeReference keeps the nested generic type, so fastjson produces
            // SceneEntertainment objects rather than untyped JSON objects.
            TypeReference<ClientJsonResp<List<SceneEntertainment>>> typeRef = new TypeReference<ClientJsonResp<List<SceneEntertainment>>>() {};
            ClientJsonResp<List<SceneEntertainment>> cl = JSON.parseObject(response,
                    typeRef);
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                // Reached for a null parse result or any code other than 0; the message text is
                // fixed.
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
            updateListener.error(e);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors also pass through finishRequestStatus before the listener hears of
        // them, matching onResponse.
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData(String sceneNo, Integer pageNumber, Integer pageSize) {
        String url = "http://www.tourguide.example/api/scene/getSceneEntertainmentInfos";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("sceneNo", sceneNo);
        // pageNumber is sent under the key pageNo.
        paramUtil.addParam("pageNo", pageNumber.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
