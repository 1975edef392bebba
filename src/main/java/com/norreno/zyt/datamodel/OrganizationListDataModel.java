/*
 * Requests one page of the activities a user has published and passes them, with the envelope's
 * page count, to an UpdateListener. loadData sends identity, access token and paging values
 * through the inherited post. onResponse or onErrorResponse then calls finishRequestStatus and
 * reports to the listener. Register the listener with setUpdateListener before loadData, because
 * neither callback checks it for null.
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
import com.norreno.zyt.entity.Activitys;

import java.util.List;

/**
 * 发布的活动列表
 *
 */
public class OrganizationListDataModel extends BaseDataModel{

    private UpdateListener<List<Activitys>> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            // Placed before parsing, so the status is finished on the error path as well.
            finishRequestStatus();
            TypeReference<ClientJsonResp<List<Activitys>>> typeRef = new TypeReference<ClientJsonResp<List<Activitys>>>() {};
            ClientJsonResp<List<Activitys>> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Logs a parse or listener failure before reporting it, so the stack trace is kept in
            // logcat.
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

    public OrganizationListDataModel setUpdateListener(UpdateListener<List<Activitys>> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    /**
     * 加载更多活动列表
     */
    public void loadData(String userNo,String token, String loginName, Integer pageNo , Integer pageSize){
        String url = "https://www.travelapp.example/api/activity/myActivity";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo",userNo);
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        // pageNo and pageSize must be non-null. They are converted to strings, so page 2 with size
        // 10 becomes the form values "2" and "10".
        paramUtil.addParam("page",pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }

}
