/*
 * Requests one page of messages for targetUserNo, typed as MyMessage, and sends the caller's
 * access token and login name alongside.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.MyMessage;

public class MyMessageDataModel extends DataModel<MyMessage> {

    public MyMessageDataModel() {
        super(MyMessage.class);
    }

    /**
     * This call keys on targetUserNo rather than userNo; pageNo and pageSize must be non-null
     * because toString is called on them.
     */
    public void loadData(String targetUserNo, String token, String loginName,Integer pageNo, Integer pageSize) {
        String url = "http://mls.travel.example/api/msg/getMessageList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("targetUserNo",targetUserNo);
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }
}
