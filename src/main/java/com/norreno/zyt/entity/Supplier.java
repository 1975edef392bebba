/*
 * Serializable holder for one travel agency: an optional id, a name, a tel string, an address and
 * an advertisingMap string.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 旅行社.
 */
public class Supplier implements Serializable {
	/**
	 * Fixed version stamp for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so a missing id is null instead of 0.
	 */
	private Integer id;
	private String name;
	private String tel;
	private String address;
	private String advertisingMap;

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
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAdvertisingMap() {
		return advertisingMap;
	}
	public void setAdvertisingMap(String advertisingMap) {
		this.advertisingMap = advertisingMap;
	}
}
