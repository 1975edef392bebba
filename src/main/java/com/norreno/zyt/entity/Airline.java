/*
 * Plain bean for one airline row: an fname name and a sloganUrl string, both null until set.
 */
package com.norreno.zyt.entity;

/**
 * 航空公司(航空公司列表的一行).
 */
public class Airline {
	private String fname;
	private String sloganUrl;

	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getSloganUrl() {
		return sloganUrl;
	}
	public void setSloganUrl(String sloganUrl) {
		this.sloganUrl = sloganUrl;
	}
}
