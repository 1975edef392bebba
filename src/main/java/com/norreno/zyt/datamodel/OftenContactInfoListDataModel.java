/*
 * Loads the frequent contacts of a user and passes the list, with the page count from the
 * envelope, to an UpdateListener. loadData posts only the user number. The callbacks call
 * finishRequestStatus before notifying the listener, which must be set first through
 * setUpdateListener.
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
import com.norreno.zyt.entity.OftenContactInfo;

import java.util.List;

/**
 * 常用联系人列表
 *
 */
public class OftenContactInfoListDataModel extends BaseDataModel{

    private UpdateListener<List<OftenContactInfo>> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            // The anonymous TypeReference subclass keeps the generic type List<OftenContactInfo>
            // at runtime, so fastjson builds typed list elements instead of generic maps.
            TypeReference<ClientJsonResp<List<OftenContactInfo>>> typeRef = new TypeReference<ClientJsonResp<List<OftenContactInfo>>>() {};
            ClientJsonResp<List<OftenContactInfo>> cl = JSON.parseObject(response, typeRef);
            // A null envelope is treated the same as a nonzero code and reported through error.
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
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public OftenContactInfoListDataModel setUpdateListener(UpdateListener<List<OftenContactInfo>> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    public void loadData(String userNo){
        String url = "http://www.travelapp.example/api/oftenContactInfo/list";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo",userNo);
        post(url, paramUtil);
    }

}
