/*
 * Fetches a single mall order by its id from the mall host, typed as MallOrder, with no paging or
 * credentials.
 */
package com.norreno.zyt.datamodel.user;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.MallOrder;

public class MallOrderByIdDataModel extends DataModel<MallOrder> {

    public MallOrderByIdDataModel() {
        super(MallOrder.class);
    }

    /**
     * The id is passed through unchanged and is the only parameter sent.
     */
    public void loadData(String id) {
        String url = "http://mall.travel.example/api/mallOrder/getMallOrderById";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("id", id);
        post(url, paramUtil);
    }
}
