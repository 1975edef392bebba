/*
 * Requests one page of the user's mall orders from the mall host, typed as MallOrder, using the
 * credentials and paging values.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.MallOrder;

public class ShopOrderListDataModel extends DataModel<MallOrder> {

    public ShopOrderListDataModel() {
        super(MallOrder.class);
    }

    public void loadData(String userNo, String token, String loginName, Integer page,Integer pageSize) {
        String url = "http://mall.travel.example/api/userOrder/userOrderList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        // Here the page number goes under the key page, unlike pageNo or pageNumber in the other
        // models, and a null page or pageSize throws NullPointerException.
        paramUtil.addParam("userNo", userNo).addParam("accessToken", token).addParam("loginName", loginName)
                .addParam("page", page.toString()).addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }
}
