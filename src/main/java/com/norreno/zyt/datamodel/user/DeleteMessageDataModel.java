/*
 * Posts a message-deletion request that names the user only by user number, access token and login
 * name, with the model typed to Object.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;

public class DeleteMessageDataModel extends DataModel<Object> {

    public DeleteMessageDataModel() {
        super(Object.class);
    }

    /**
     * No message ids are sent, so these three user fields are the only thing that identifies the
     * request.
     */
    public void loadData(String userNo, String token, String loginName) {
        String url = "http://mls.travel.example/api/msg/deleteMessages";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        paramUtil.addParam("userNo", userNo);
        post(url, paramUtil);
    }
}
