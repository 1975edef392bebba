/*
 * Requests one page of shares posted by a user, narrowed by title and typed as Share; it sends no
 * access token or login name.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.Share;

public class MyShareListDataModel extends DataModel<Share> {

    public MyShareListDataModel() {
        super(Share.class);
    }

    /**
     * The title is added without any check; pageNo and pageSize must be non-null, since toString
     * is called on them.
     */
    public void loadData(String userNo,Integer pageNo, Integer pageSize,String title) {
        String url = "http://mls.travel.example/api/share/obtainShareList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo",userNo);
        paramUtil.addParam("pageNo", pageNo.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        paramUtil.addParam("title",title);
        post(url, paramUtil);
    }
}
