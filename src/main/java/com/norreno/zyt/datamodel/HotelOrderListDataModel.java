/*
 * Requests one page of a user's hotel orders, posting the user number, page and page size, with
 * HotelOder as the type given to the superclass.
 */
package com.norreno.zyt.datamodel;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.HotelOder;

public class HotelOrderListDataModel extends DataModel<HotelOder> {

    public HotelOrderListDataModel() {
        super(HotelOder.class);
    }

    public void loadData(String userNo, Integer page, Integer pageSize) {
        String url = "http://www.tourapp.example/api/hotel/getHotelOrderList";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("userNo", userNo);
        // page and pageSize must be non-null; page 1 with pageSize 10 sends "1" and "10".
        paramUtil.addParam("page", page.toString());
        paramUtil.addParam("pageSize", pageSize.toString());
        post(url, paramUtil);
    }

}
