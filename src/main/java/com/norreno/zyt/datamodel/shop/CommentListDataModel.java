/*
 * Loads the comments for one commodity and gives the list to one UpdateListener. loadData posts
 * the commodity id; onResponse parses the reply envelope and onErrorResponse reports Volley
 * failures, each after settling the request status.
 */
package com.norreno.zyt.datamodel.shop;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CommodityComment;

import java.util.List;

public class CommentListDataModel extends BaseDataModel {

    private UpdateListener<List<CommodityComment>> updateListener;

    /**
     * Callers must set this before loadData, because the callbacks use the listener without a null
     * check.
     */
    public CommentListDataModel setUpdateListener(UpdateListener<List<CommodityComment>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Settled before parsing, so a malformed reply still finishes the request status
            // before the error is reported.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<CommodityComment>>> typeRef = new TypeReference<ClientJsonResp<List<CommodityComment>>>() {
            };
            ClientJsonResp<List<CommodityComment>> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                // The page count is not read here; -1 is passed instead, and a null parse or
                // nonzero code goes to error.
                updateListener.update(cl.getResponse(), -1);
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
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

    public void loadData(String commodityId) {
        String url = "http://mall.example/api/comment/getCommentList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("commodityId", commodityId);
        post(url, paramUtil);
    }


}
