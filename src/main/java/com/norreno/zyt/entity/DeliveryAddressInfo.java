/*
 * Serializable holder for a shipping address split into recipient, phone, province, city, county
 * and street parts, so an instance can be passed whole between components; values are stored
 * unchanged and unset parts read as null.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 收货地址.
 */
public class DeliveryAddressInfo implements Serializable {
	/**
	 * Fixed serialization version; altering it breaks reading back previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;
	/**
	 * The address is kept in four pieces; a full address line has to be joined from provinceName,
	 * cityName, countyName and address by whoever reads them.
	 */
	private String provinceName;
	private String cityName;
	private String countyName;
	private String address;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCountyName() {
		return countyName;
	}
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
