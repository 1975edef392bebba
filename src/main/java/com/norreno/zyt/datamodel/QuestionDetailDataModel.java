/*
 * Loads the details of one question by id and delivers the AskDetail to an UpdateListener.
 * loadData posts only the id. onResponse calls finishRequestStatus, parses the typed envelope and
 * calls update with -1 as page count, while failures of any kind go to error.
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
import com.norreno.zyt.entity.AskDetail;

/**
 * 获取问题详情
 *
 */
public class QuestionDetailDataModel extends BaseDataModel{

    /**
     * Set through setUpdateListener, and it must be set before any callback arrives.
     */
    private UpdateListener<AskDetail> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            // The TypeReference captures ClientJsonResp<AskDetail>, so fastjson builds an
            // AskDetail for the response field.
            TypeReference<ClientJsonResp<AskDetail>> typeRef = new TypeReference<ClientJsonResp<AskDetail>>() {};
            ClientJsonResp<AskDetail> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), -1);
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

    public QuestionDetailDataModel setUpdateListener(UpdateListener<AskDetail> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    public void loadData(Integer askQuestionId){
        String url = "http://mls.travelapp.example/api/askQuestion/questionDetail";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // askQuestionId must be non-null, since toString on null throws NullPointerException
        // before posting. An id of 42 is sent as "42".
        paramUtil.addParam("askQuestionId",askQuestionId.toString());

        post(url, paramUtil);
    }

}
