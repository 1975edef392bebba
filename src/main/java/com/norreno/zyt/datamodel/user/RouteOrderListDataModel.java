/*
 * Requests one page of route orders keyed by userId, with no token or login name, and types the
 * result as RouteOrderTwo.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.RouteOrderTwo;

public class RouteOrderListDataModel extends DataModel<RouteOrderTwo> {

    public RouteOrderListDataModel() {
        super(RouteOrderTwo.class);
    }

    /**
     * The page argument is sent under the key pageNumber, not pageNo; a null page or pageSize
     * throws NullPointerException.
     */
    public void loadData(String userId, Integer page,Integer pageSize) {
        String url = "http://www.travel.example/api/routeOrder/getOrderList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userId", userId);
        paramUtil.addParam("pageNumber", page.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
