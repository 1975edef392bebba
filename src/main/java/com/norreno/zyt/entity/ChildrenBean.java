/*
 * Carries a count, a guest type, a unit price and an order number as one serializable record with
 * plain getters and setters.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChildrenBean implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int count;
	private int guestType;                 //儿童类型
	private BigDecimal price;             //单价
	private int routeOrderId;             //儿童订单编号
	
	
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getGuestType() {
		return guestType;
	}
	public void setGuestType(int guestType) {
		this.guestType = guestType;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public int getRouteOrderId() {
		return routeOrderId;
	}
	public void setRouteOrderId(int routeOrderId) {
		this.routeOrderId = routeOrderId;
	}
	
}
