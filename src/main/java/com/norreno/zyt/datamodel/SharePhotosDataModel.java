/*
 * Fetches the pictures attached to one share photo id and reports the list to the UpdateListener.
 * loadData posts the id. onResponse parses the response wrapper and reports the list when its code
 * is 0, or an error otherwise. onErrorResponse forwards Volley's error after calling
 * finishRequestStatus.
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
import com.norreno.zyt.entity.SharePicture;

import java.util.List;

public class SharePhotosDataModel extends BaseDataModel {
    /**
     * Set it before loadData, because the callbacks call it without a null check.
     */
    private UpdateListener<List<SharePicture>> updateListener;

    public SharePhotosDataModel setUpdateListener(
            UpdateListener<List<SharePicture>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            this.finishRequestStatus();
            TypeReference<ClientJsonResp<List<SharePicture>>> typeRef = new TypeReference<ClientJsonResp<List<SharePicture>>>() {
            };
            ClientJsonResp<List<SharePicture>> cl = JSON.parseObject(response, typeRef);
            if (cl != null && cl.getCode() == 0) {
                // No page parameters are sent and no page count is read back, so -1 is passed as
                // the page count.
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
        this.finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData(Integer photoId) {
        String url = "http://share.travel-guide.example/api/share/sharePhotos";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // photoId must be non-null, since toString on null throws before posting.
        paramUtil.addParam("photoId", photoId.toString());
        post(url, paramUtil);
    }
}
