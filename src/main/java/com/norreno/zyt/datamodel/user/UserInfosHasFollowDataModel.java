/*
 * Posts currUserNo, a name filter and paging to the getUserInfosHasFollow endpoint and types the
 * result as Attention.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.Attention;

public class UserInfosHasFollowDataModel extends DataModel<Attention> {

    public UserInfosHasFollowDataModel() {
        super(Attention.class);
    }

    /**
     * The paging arguments come first here, unlike the other models; name is added unchecked, and
     * a null pageNo or pageSize throws NullPointerException.
     */
    public void loadData(Integer pageNo, Integer pageSize,String currUserNo,String name) {
        String url = "http://passport.travel.example/api/acct/getUserInfosHasFollow";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("currUserNo", currUserNo);
        paramUtil.addParam("name", name);
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
