/*
 * Translates cart order state between integer codes 0 to 5 and labels: awaiting payment, awaiting
 * receipt, shipped, completed, cancelled, and cash on delivery awaiting shipment. getOrderStatus
 * decodes a nullable stored code. The static block builds the list and the code-to-label map once,
 * and their getters return those shared instances.
 */
package com.norreno.zyt.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车订单状态
 * 0等待付款 1等待收货 2已发货 3已完成 4已取消 5货到付款等待发货
 */
public enum OrderStatus {
    NOT_PAY(0,"等待付款"), 
    PAYED(1,"等待收货"), 
    SEND(2,"已发货"),
    COMPLETED(3,"已完成"),
    CANCEL(4,"已取消"),
    WAIT_SEND(5,"货到付款等待发货");

    /**
     * Filled in declaration order with ids 0 to 5, so list index equals id; callers of
     * getOrderStatusList all receive this one mutable list.
     */
    static List<OrderStatus> videoSouceList = new ArrayList<OrderStatus>();
    /**
     * Snapshot built at class load, so later setId or setName calls on a constant are not
     * reflected; keys iterate 0 through 5.
     */
    static Map<Integer, String> map = new LinkedHashMap<Integer, String>();

    private int id;
    private String name;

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
        videoSouceList.add(NOT_PAY);
        videoSouceList.add(PAYED);
        videoSouceList.add(SEND);
        videoSouceList.add(COMPLETED);
        videoSouceList.add(CANCEL);
        videoSouceList.add(WAIT_SEND);
        
        map.put(OrderStatus.NOT_PAY.getId(),OrderStatus.NOT_PAY.getName());
        map.put(OrderStatus.PAYED.getId(), OrderStatus.PAYED.getName());
        map.put(OrderStatus.SEND.getId(), OrderStatus.SEND.getName());
        map.put(OrderStatus.COMPLETED.getId(), OrderStatus.COMPLETED.getName());
        map.put(OrderStatus.CANCEL.getId(), OrderStatus.CANCEL.getName());
        map.put(OrderStatus.WAIT_SEND.getId(), OrderStatus.WAIT_SEND.getName());
    }
    OrderStatus(int id,String name){
        this.id = id;
        this.name = name;
    }
    public static OrderStatus getOrderStatus(Integer id){
        // Null becomes 0, so getOrderStatus(null) returns NOT_PAY instead of failing when the
        // switch unboxes the Integer.
        if(id == null){
            id = 0;
        }
        OrderStatus go = NOT_PAY;
        switch (id) {
            case 0:
                go = NOT_PAY;
                break;
            case 1:
                go = PAYED;
                break;
            case 2:
                go = SEND;
                break;
            case 3:
                go = COMPLETED;
                break;
            case 4:
                go = CANCEL;
                break;
            case 5:
                go = WAIT_SEND;
                break;
            // Unknown codes such as 9 or -1 also map to NOT_PAY, so from the result alone an
            // unknown code cannot be told apart from an unpaid order.
            default:
                go = NOT_PAY;
                break;
        }
        return go;
    }
    public static List<OrderStatus> getOrderStatusList(){
        return videoSouceList;
    }
    public static Map<Integer,String> getOrderStatusMap(){
        return map;
    }
}
