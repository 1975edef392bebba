/*
 * Bean for a province, city and county: the ids are primitive ints that read as 0 when unset,
 * while the names stay null.
 */
package com.norreno.zyt.entity;

/**
 * 省/市/县地区. 省市的 id 以 int 放进 Intent.
 */
public class Area {
	/**
	 * int rather than Integer, so an absent id cannot be told apart from an id of 0.
	 */
	private int provinceIdTc;
	private String provinceName;
	private int cityIdTc;
	private String cityName;
	private String countyName;

	public int getProvinceIdTc() {
		return provinceIdTc;
	}
	public void setProvinceIdTc(int provinceIdTc) {
		this.provinceIdTc = provinceIdTc;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public int getCityIdTc() {
		return cityIdTc;
	}
	public void setCityIdTc(int cityIdTc) {
		this.cityIdTc = cityIdTc;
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
}
