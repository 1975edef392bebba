/*
 * Lists four payment methods, each with a numeric id and display name, and offers lookup by id
 * plus a ready-made list and an id-to-name map for showing choices. The static block fills the
 * list and map once, putting online payment first rather than following declaration order. Lookup
 * by id falls back to online payment for any id it does not know.
 */
package com.norreno.zyt.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum PaymentWay { 
	/** 支付方式 1 货到付款 2 在线付款 3 公司转账 4 邮局汇款 */
    COD(1,"货到付款"), PAY_ONLINE(2,"在线付款"), COMPANY_TRANSFER(3,"公司转账"), POSTOFFICEREMITTANCE(4,"邮局汇款");

	/**
	 * Declared above the static block so their initializers run first; static initialization
	 * follows textual order once the enum constants exist.
	 */
	static List<PaymentWay> paymentWayList = new ArrayList<PaymentWay>();
	static Map<Integer, String> paymentWayMap = new LinkedHashMap<Integer, String>();
	
    static{
    	// This insertion order sets the order callers see: PAY_ONLINE, COD, COMPANY_TRANSFER,
    	// POSTOFFICEREMITTANCE.
    	paymentWayList.add(PaymentWay.PAY_ONLINE);
    	paymentWayList.add(PaymentWay.COD);
    	paymentWayList.add(PaymentWay.COMPANY_TRANSFER);
    	paymentWayList.add(PaymentWay.POSTOFFICEREMITTANCE);
    	
    	// LinkedHashMap keeps this order, so iteration yields keys 2, 1, 3, 4; names are copied in
    	// now, so a later setName does not change the map.
    	paymentWayMap.put(PaymentWay.PAY_ONLINE.getId(), PaymentWay.PAY_ONLINE.getName());
    	paymentWayMap.put(PaymentWay.COD.getId(), PaymentWay.COD.getName());
    	paymentWayMap.put(PaymentWay.COMPANY_TRANSFER.getId(), PaymentWay.COMPANY_TRANSFER.getName());
    	paymentWayMap.put(PaymentWay.POSTOFFICEREMITTANCE.getId(), PaymentWay.POSTOFFICEREMITTANCE.getName());
    }
    
	private int id;
	private String name;
	
	public static PaymentWay getPaymentWayById(int id){
		switch (id) {
		case 1:
			return PaymentWay.COD;
		case 2:
			return PaymentWay.PAY_ONLINE;
		case 3:
			return PaymentWay.COMPANY_TRANSFER;
		case 4:
			return PaymentWay.POSTOFFICEREMITTANCE;
		// Any id outside 1 to 4, for example 0 or 5, returns PAY_ONLINE rather than null, so
		// callers cannot tell an unknown id from 2.
		default:
			return PaymentWay.PAY_ONLINE;
		}
	}
	
    PaymentWay(int id, String name) { 
        this.id = id; 
        this.name = name; 
    }

	/**
	 * Returns the shared static list itself, so a change made by one caller is seen by every later
	 * caller.
	 */
	public static List<PaymentWay> getPaymentWayList() {
		return paymentWayList;
	}
	
    public static Map<Integer, String> getAll(){
       return paymentWayMap;
    }

	public int getId() {
		return id;
	}

	/**
	 * Changes the single shared constant for the whole program, while getPaymentWayById and the
	 * map keep the ids fixed at class initialization.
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
}
