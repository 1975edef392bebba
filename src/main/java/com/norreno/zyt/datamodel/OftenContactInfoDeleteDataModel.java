/*
 * Deletes a frequent contact by id and reports success as a Boolean to an UpdateListener. loadData
 * posts the id and the user. onResponse treats code 0 as success, and treats any other code, a
 * missing code or unparseable JSON as an error.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;

import org.json.JSONObject;

/**
 * 删除紧急联系人
 */
public class OftenContactInfoDeleteDataModel extends BaseDataModel{

    private UpdateListener<Boolean> updateListener;

    public OftenContactInfoDeleteDataModel setUpdateListener(UpdateListener<Boolean> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");

            if(code!=0 ){
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }else{
                updateListener.update(true, -1);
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


    public void loadData(Integer id, String userId){
        String url = "http://www.travelapp.example/api/oftenContactInfo/delete";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // id must be non-null, otherwise toString throws before the request is posted.
        paramUtil.addParam("id",id.toString());
        // The userId argument is sent under the key userNo, so the server receives it by that
        // name.
        paramUtil.addParam("userNo",userId);
        post(url, paramUtil);
    }

}
