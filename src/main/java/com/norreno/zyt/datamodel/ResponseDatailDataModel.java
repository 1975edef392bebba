/*
 * Fetches the details of one ask entry and passes the decoded AskInfo to a listener. Callers
 * attach a listener with setUpdateListener, then call loadData; the reply reaches the listener
 * through onResponse or onErrorResponse, and each of those calls finishRequestStatus first.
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

public class ResponseDatailDataModel extends BaseDataModel {
    private UpdateListener<AskInfo> updateListener;

    /**
     * Returns this so the call can be chained into loadData; set it before any reply arrives,
     * since the callbacks use the listener without a null check.
     */
    public ResponseDatailDataModel setUpdateListener(
            UpdateListener<AskInfo> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<AskInfo>> typeRef = new TypeReference<ClientJsonResp<AskInfo>>() {};
            ClientJsonResp<AskInfo> cl = JSON.parseObject(response,
                    typeRef);
            // Success means a parsed envelope with code 0; a null parse result or any other code
            // goes to error with a fixed message.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Parse failures and exceptions thrown by the listener's update both land here, so
            // error may follow an update call.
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

    public void loadData(String userNo, String token, String loginName, Integer askInfoId) {
        String url = "https://app.tourguide.example/api/askInfo/myAskInfoDetails";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        paramUtil.addParam("askInfoId", askInfoId.toString());
        post(url, paramUtil);
    }
}
