/*
 * Requests one page of the user's scene orders, typed as TicketsOrder, sending the user number,
 * token, login name and paging.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.TicketsOrder;

public class SceneOrderListDataModel extends DataModel<TicketsOrder> {

    public SceneOrderListDataModel() {
        super(TicketsOrder.class);
    }

    /**
     * The parameters are added in one chain, which works because addParam returns the ParamUtil;
     * the page goes under the key pageNumber.
     */
    public void loadData(String userNo,String token, String loginName, Integer page,Integer pageSize) {
        String url = "http://www.travel.example/api/sceneOrder/getSceneUserOrderList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo).addParam("accessToken", token).addParam("loginName", loginName)
                 .addParam("pageNumber", page.toString()).addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
