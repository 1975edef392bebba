/*
 * Defines six order states, each pairing an int id from 0 to 5 with a display name. It also offers
 * lookup by id, plus a shared list and an id-to-name map that are both built once when the class
 * loads. getOrderStatus turns any id, including null, into one of the constants.
 */
package com.norreno.zyt.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单状态
 */
public enum OrderStatus {

	NOT_PAY(0, "\ufffd\u0234\ufffd\ufffd"),
	PAYED(1, "\ufffd\u0234\ufffd\ufffd\u057b\ufffd"),
	SEND(2, "\ufffd\u0477\ufffd\ufffd\ufffd"),
	COMPLETED(3, "\ufffd\ufffd\ufffd\ufffd\ufffd"),
	
    CANCEL(4, "\ufffd\ufffd\u0221\ufffd\ufffd"),
    
    WAIT_SEND(5, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0234\ufffd\ufffd");
    /**
     * The getters hand out the shared list and map directly, so a caller that changes them changes
     * what every later caller sees.
     */
    static List<OrderStatus> videoSouceList = new ArrayList<OrderStatus>();
    /**
     * LinkedHashMap keeps insertion order, so iteration yields ids 0 through 5 in the order they
     * are added below.
     */
    static Map<Integer,String> map = new LinkedHashMap<Integer, String>();
	static {
        videoSouceList.add(NOT_PAY);
        videoSouceList.add(PAYED);
        videoSouceList.add(SEND);
        videoSouceList.add(COMPLETED);
        videoSouceList.add(CANCEL);
        videoSouceList.add(WAIT_SEND);
        
        // The names are copied into the map once at class load, so a later setName on a constant
        // is not reflected in the map.
        map.put(NOT_PAY.getId(), NOT_PAY.getName());
        map.put(PAYED.getId(), PAYED.getName());
        map.put(SEND.getId(), SEND.getName());
        map.put(COMPLETED.getId(), COMPLETED.getName());
        map.put(CANCEL.getId(), CANCEL.getName());
        map.put(WAIT_SEND.getId(), WAIT_SEND.getName());
    }

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	/**
	 * setId and setName change the single shared constant for the whole program, while
	 * getOrderStatus still switches on the fixed numbers.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private OrderStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}

    public static OrderStatus getOrderStatus(Integer id){
        OrderStatus orderStatus = null;
        // A null id is treated as 0, so it yields NOT_PAY.
        if(id==null){
        	id=0;
        }
        switch (id) {
            case 0:
                orderStatus = OrderStatus.NOT_PAY;
                break;
            case 1:
                orderStatus = OrderStatus.PAYED;
                break;
            case 2:
                orderStatus = OrderStatus.SEND;
                break;
            case 3:
                orderStatus = OrderStatus.COMPLETED;
                break;
            case 4:
                orderStatus = OrderStatus.CANCEL;
                break;
            case 5:
                orderStatus = OrderStatus.WAIT_SEND;
                break;
            // Any id outside 0 to 5, such as 7 or -1, also yields NOT_PAY, so the result cannot
            // tell an unknown id from an unpaid order.
            default:
                orderStatus = OrderStatus.NOT_PAY; 
                break;
        }
        return orderStatus;
    }
    
    public static List<OrderStatus> getOrderStatusList(){
        return videoSouceList;
    }
    public static Map<Integer, String> getOrderStatusMap() {
        return map;
    }
}
