/*
 * Fetches a page of recommended shares from the share host and passes them, with the server's page
 * count, to the UpdateListener. loadData needs only pageNo and pageSize. The result comes back
 * through onResponse, which parses the response wrapper, or through onErrorResponse for transport
 * failures reported by Volley.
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
import com.norreno.zyt.entity.Share;

import java.util.List;

public class ShareListDataModel extends BaseDataModel {
    private UpdateListener<List<Share>> updateListener;

    public ShareListDataModel setUpdateListener(
            UpdateListener<List<Share>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            this.finishRequestStatus();
            TypeReference<ClientJsonResp<List<Share>>> typeRef = new TypeReference<ClientJsonResp<List<Share>>>() {
            };
            ClientJsonResp<List<Share>> cl = JSON.parseObject(response, typeRef);
            // Code 0 is success; a null parse result or any other code is reported with a fixed
            // error message.
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Reached for malformed JSON and for exceptions thrown inside the listener's update;
            // both are reported through error.
            Log.e(getClass().getName(), e.getMessage(), e);
            updateListener.error(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(getClass().getName(), error.getMessage(), error);
        this.finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData(Integer pageNo,Integer pageSize) {
        String url = "http://share.travel-guide.example/api/share/obtainRecommendedShareList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // toString on a null pageNo or pageSize throws here, before any request is posted.
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
