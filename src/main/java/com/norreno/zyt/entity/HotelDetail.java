/*
 * Serializable holder for a recipient's name, mobile number and address as three plain strings;
 * each is stored as given and reads null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 商城订单的收货人信息.
 */
public class HotelDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userCompellation;
	/**
	 * No format is enforced on the mobile number or the address text.
	 */
	private String userMobile;
	private String userAddress;

	public String getUserCompellation() {
		return userCompellation;
	}
	public void setUserCompellation(String userCompellation) {
		this.userCompellation = userCompellation;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getUserAddress() {
		return userAddress;
	}
	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}
}
