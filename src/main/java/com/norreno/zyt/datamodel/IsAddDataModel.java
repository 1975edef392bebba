/*
 * Asks whether an entity is already in the user's collection. loadData posts the user number,
 * entity id, type, subType and credentials, and onResponse parses a code-0 reply into a Boolean,
 * which it gives to the listener with the page count. Non-zero codes, parse failures and Volley
 * errors go to the listener's error. The listener must be set before loadData.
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

/**
 * 是否添加收藏
 */
public class IsAddDataModel extends BaseDataModel {

    private UpdateListener<Boolean> updateListener;

    public IsAddDataModel setUpdateListener(UpdateListener<Boolean> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This is called before parsing, so the status is finished even when parsing throws.
            finishRequestStatus();
            TypeReference<ClientJsonResp<Boolean>> typeRef = new TypeReference<ClientJsonResp<Boolean>>() {
            };
            ClientJsonResp<Boolean> cl = JSON.parseObject(response, typeRef);
            // Only a code-0 envelope delivers the Boolean; any other code turns into an error with
            // a fixed message.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // An exception thrown inside the listener's update is caught here too and reported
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

    public void loadData(String userNo, Integer entityId, String accessToken, String loginName, Integer type, Integer subType) {
        String url = "http://www.tourapp.example/api/userCollect/isAdd";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        // entityId and type must be non-null, since both are converted with toString.
        paramUtil.addParam("entityId", entityId.toString());
        paramUtil.addParam("type", type.toString());
        // without a subType, fall back to the type
        paramUtil.addParam("subType", subType != null ? subType.toString() : type.toString());
        paramUtil.addParam("accessToken", accessToken);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }

}
