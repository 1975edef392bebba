/*
 * Fetches the account profile as CmlUser using only the access token and the login name.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.CmlUser;

public class UserInfoDataModel extends DataModel<CmlUser> {

    public UserInfoDataModel() {
        super(CmlUser.class);
    }

    /**
     * No user number is sent, so the token and login name pair alone identifies the account.
     */
    public void loadData(String token, String loginName) {
        String url = "http://passport.travel.example/api/acct/getUserInfo";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }
}
