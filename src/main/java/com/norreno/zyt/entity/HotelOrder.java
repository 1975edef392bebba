/*
 * Holds only the serial id of a booking; null until set.
 */
package com.norreno.zyt.entity;

/**
 * 下单后返回的酒店订单.
 */
public class HotelOrder {
	private String serialId;

	public String getSerialId() {
		return serialId;
	}
	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}
}
