/*
 * Loads one page of the questions a user has asked and delivers the list and the envelope's page
 * count to an UpdateListener. loadData posts the user number, paging values and credentials.
 * onResponse and onErrorResponse each call finishRequestStatus first and then notify the listener,
 * which setUpdateListener must have supplied beforehand.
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
import com.norreno.zyt.entity.AskQuestion;

import java.util.List;

/**
 * 获取问题列表
 *
 */
public class QuestionListDataModel extends BaseDataModel{

    private UpdateListener<List<AskQuestion>> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<AskQuestion>>> typeRef = new TypeReference<ClientJsonResp<List<AskQuestion>>>() {};
            ClientJsonResp<List<AskQuestion>> cl = JSON.parseObject(response, typeRef);
            // Success requires both a parsed envelope and code 0. A reply such as {"code":1}
            // reaches error with a generic exception.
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
        // The Volley error is logged, and the same object is passed on as the listener's
        // exception.
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public QuestionListDataModel setUpdateListener(UpdateListener<List<AskQuestion>> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    public void loadData(String userNo, String accessToken, String loginName, Integer pageNo , Integer pageSize){
        String url = "https://mls.travelapp.example/api/askQuestion/myQuestion";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo",userNo);
        // Paging values are boxed Integers, and null for either one throws before the request is
        // posted.
        paramUtil.addParam("page",pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("accessToken", accessToken);
        paramUtil.addParam("loginName", loginName);

        post(url, paramUtil);
    }

}
