/*
 * Fetches one page of comments on a published share and reports them, with the server's page
 * count, to the UpdateListener. loadData posts publishId, pageNo and pageSize to the share host.
 * onResponse parses the list from the response wrapper and accepts it only when its code is 0,
 * while onErrorResponse forwards Volley's error. Both call finishRequestStatus before the
 * listener.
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
import com.norreno.zyt.entity.Comment;

import java.util.List;

public class ShareCommentDataModel  extends BaseDataModel {
    /**
     * Must be set before loadData, because no callback checks it for null.
     */
    private UpdateListener<List<Comment>> updateListener;

    public ShareCommentDataModel setUpdateListener(
            UpdateListener<List<Comment>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            this.finishRequestStatus();
            // The anonymous subclass lets fastjson see the full generic type, so items become
            // Comment objects.
            TypeReference<ClientJsonResp<List<Comment>>> typeRef = new TypeReference<ClientJsonResp<List<Comment>>>() {
            };
            ClientJsonResp<List<Comment>> cl = JSON.parseObject(response,
                    typeRef);
            if (cl != null && cl.getCode() == 0) {
                updateListener.update(cl.getResponse(), cl.getPageCount());
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            // Parse failures and exceptions thrown by the listener's own update both land here;
            // they are logged and then sent to error.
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

    public void loadData(Integer publishId,Integer pageNo,Integer pageSize) {
        String url = "http://share.travel-guide.example/api/share/obtainShareComments";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("publishId", publishId.toString());
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
