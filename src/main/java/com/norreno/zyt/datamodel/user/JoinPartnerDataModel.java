/*
 * Requests one page of the events a user has joined, typed as Partner, sending the same parameter
 * set as the interested-events model but to the join-list endpoint.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.Partner;

public class JoinPartnerDataModel extends DataModel<Partner> {

    public JoinPartnerDataModel() {
        super(Partner.class);
    }

    /**
     * A null pageNo or pageSize throws NullPointerException at toString before the post.
     */
    public void loadData(String userNo, Integer pageNo, Integer pageSize, String token, String loginName) {
        String url = "http://mls.travel.example/api/events/eventsJoinList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("accessToken", token);
        paramUtil.addParam("loginName", loginName);
        post(url, paramUtil);
    }
}
