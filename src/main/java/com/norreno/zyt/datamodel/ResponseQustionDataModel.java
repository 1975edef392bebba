/*
 * Submits a piece of content against a target ask entry and passes the AskInfo returned by the
 * server to a listener. The listener is set through setUpdateListener before loadData posts the
 * request. The reply comes back through onResponse or onErrorResponse, and each calls
 * finishRequestStatus before the listener.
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

public class ResponseQustionDataModel extends BaseDataModel {
    private UpdateListener<AskInfo> updateListener;

    public ResponseQustionDataModel setUpdateListener(
            UpdateListener<AskInfo> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            // fastjson reads the generic type from this anonymous subclass and decodes the inner
            // response as one AskInfo.
            TypeReference<ClientJsonResp<AskInfo>> typeRef = new TypeReference<ClientJsonResp<AskInfo>>() {};
            ClientJsonResp<AskInfo> cl = JSON.parseObject(response,
                    typeRef);
            // A null envelope or a code other than 0 is treated as failure; on success the
            // listener also gets the server's page count.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Covers both malformed JSON and exceptions raised inside update, which then reach
            // error as well.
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

    public void loadData(String loginName, Integer targetId, String userNo, String content, String accessToken) {
        String url = "https://app.tourguide.example/api/askQuestion/questionAnswer";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // targetId is converted with toString, so it must not be null.
        paramUtil.addParam("targetId", targetId.toString());
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("content", content);
        paramUtil.addParam("accessToken", accessToken);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }
}
