/*
 * Serializable record of one saved contact, with an optional id, a name, a phone number string and
 * an int guest type that starts at 0 until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 常用联系人. guestType 取 GuestType 的 id.
 */
public class OftenContactInfo implements Serializable {
	/**
	 * Kept fixed so serialized copies still load after compatible field changes; giving it a new
	 * value makes streams written earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String phoneNo;
	private int guestType;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public int getGuestType() {
		return guestType;
	}
	public void setGuestType(int guestType) {
		this.guestType = guestType;
	}
}
