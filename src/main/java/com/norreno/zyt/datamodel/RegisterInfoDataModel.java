/*
 * Registers an account by mobile number, password and nickname and delivers the returned CmlUser
 * to an UpdateListener. loadData posts the three values through the inherited post. onResponse or
 * onErrorResponse then calls finishRequestStatus and notifies the listener.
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
import com.norreno.zyt.entity.CmlUser;

/**
 * 手机号注册
 *
 */
public class RegisterInfoDataModel extends BaseDataModel{

    private UpdateListener<CmlUser> updateListener;

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            TypeReference<ClientJsonResp<CmlUser>> typeRef = new TypeReference<ClientJsonResp<CmlUser>>() {};
            ClientJsonResp<CmlUser> cl = JSON.parseObject(response, typeRef);
            // A null envelope or any nonzero code is reported through error instead of update.
            if (cl != null && cl.getCode() == 0) {
                // The user is passed on as parsed, with -1 as page count. Unlike login, no token
                // or login status is set on it here.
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
        // Logs the network failure before closing the request status and passing the VolleyError
        // to the listener.
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public RegisterInfoDataModel setUpdateListener(UpdateListener<CmlUser> updateListener){
        this.updateListener = updateListener;
        return this;
    }

    public void loadData(String mobile, String password, String nickName){
        String url = "https://passport.travelapp.example/api/acct/registByMobile";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("mobile",mobile).addParam("password",password)
                .addParam("nickName",nickName);
        post(url, paramUtil);
    }

}
