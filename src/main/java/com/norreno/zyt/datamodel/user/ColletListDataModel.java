/*
 * Builds a paged request for a user's collected items, narrowed by type and subType, and posts it
 * through the inherited DataModel machinery typed to Collect.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.Collect;

public class ColletListDataModel extends DataModel<Collect> {

    public ColletListDataModel() {
        super(Collect.class);
    }

    /**
     * Each Integer argument is turned into text with toString, so a null pageNo, pageSize, type or
     * subType throws NullPointerException before anything is posted.
     */
    public void loadData(String userNo, String token, String loginName, Integer type, Integer subType, Integer pageNo, Integer pageSize) {
        String url = "http://www.travel.example/api/userCollect/list";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        paramUtil.addParam("type",type.toString());
        paramUtil.addParam("subType",subType.toString());
        post(url, paramUtil);
    }
}
