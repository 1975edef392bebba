/*
 * Loads one page of the user's ask entries and hands the decoded list, with the server's page
 * count, to a listener. A listener is set first through setUpdateListener, then loadData posts the
 * paging and login fields. The result returns through onResponse or onErrorResponse, and both call
 * finishRequestStatus before notifying.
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
import com.norreno.zyt.entity.AskInfo;

import java.util.List;

public class ResponseListDataModel extends BaseDataModel {
    private UpdateListener<List<AskInfo>> updateListener;

    public ResponseListDataModel setUpdateListener(
            UpdateListener<List<AskInfo>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            // The TypeReference subclass carries the full generic type so fastjson decodes the
            // inner data as a List of AskInfo.
            TypeReference<ClientJsonResp<List<AskInfo>>> typeRef = new TypeReference<ClientJsonResp<List<AskInfo>>>() {};
            ClientJsonResp<List<AskInfo>> cl = JSON.parseObject(response,
                    typeRef);
            // Anything but a non-null envelope with code 0 is reported as an error; the page count
            // is passed through unchanged.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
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

    public void loadData(String userNo, String token, String loginName, Integer pageNo, Integer pageSize) {
        String url = "https://app.tourguide.example/api/askInfo/myAskInfo";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // pageNo and pageSize must be non-null because toString is called on them; for example 1
        // and 20 are sent as "1" and "20".
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }
}
