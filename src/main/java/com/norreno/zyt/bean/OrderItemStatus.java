/*
 * Defines the six states of a cart order line, codes 0 to 5, from normal through returning,
 * exchanging, under repair and cancelled to refund completed. When the enum is loaded, the static
 * block fills a shared list and a shared code-to-label map once. The two getters then return those
 * same instances rather than copies.
 */
package com.norreno.zyt.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车订单明细状态
 * 0正常 1退货中 2换货中 3返修中 4取消 5退款成功
 */
public enum OrderItemStatus {
    normal(0,"正常"), 
    returnedGoods(1, "退货中"), 
    exchangeGoods(2,"换货中"), 
    repair(3,"返修中"), 
    cancel(4,"取消"), 
    returnOk(5,"退款成功");
    
    /**
     * Filled in declaration order, and since ids run 0 to 5 in that order, each constant's list
     * index equals its id.
     */
    static List<OrderItemStatus> statusList = new ArrayList<OrderItemStatus>();
    /**
     * A snapshot taken at class initialisation: a later setId or setName on a constant does not
     * update it, and every caller of getOrderItemStatusMap shares and can modify this one map.
     */
    static Map<Integer, String> map = new LinkedHashMap<Integer, String>();
    private int id;
    private String name;

    OrderItemStatus(int id,String name){
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    static{
        statusList.add(normal);
        statusList.add(returnedGoods);
        statusList.add(exchangeGoods);
        statusList.add(repair);
        statusList.add(cancel);
        statusList.add(returnOk);
        
        map.put(OrderItemStatus.normal.getId(),OrderItemStatus.normal.getName());
        map.put(OrderItemStatus.returnedGoods.getId(), OrderItemStatus.returnedGoods.getName());
        map.put(OrderItemStatus.exchangeGoods.getId(), OrderItemStatus.exchangeGoods.getName());
        map.put(OrderItemStatus.repair.getId(), OrderItemStatus.repair.getName());
        map.put(OrderItemStatus.cancel.getId(), OrderItemStatus.cancel.getName());
        map.put(OrderItemStatus.returnOk.getId(), OrderItemStatus.returnOk.getName());
    }

    public static  List<OrderItemStatus> getAll(){
        return statusList;
    }
    
    public static Map<Integer,String> getOrderItemStatusMap(){
        return map;
    }
}
