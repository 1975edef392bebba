/*
 * Serializable holder for one hotel's name, address, image, map coordinates, short and long
 * descriptions, and its list of services. The service list starts empty so it can be iterated
 * without a null check.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店(含介绍文本). 坐标为百度坐标的文本, ests 不为 null.
 */
public class HotelWithBLOBs implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String hotelName;
	private String address;
	private String img;
	/**
	 * Coordinates are kept as strings; to do maths on them parse first, for example
	 * Double.parseDouble(latitudeBd), which throws on null or non-numeric text.
	 */
	private String latitudeBd;
	private String longitudeBd;
	private String onewordStr;
	private String introStr;
	/**
	 * getEsts returns this list itself, not a copy, so changes through the getter show in this
	 * hotel; setEsts swaps in the given reference as is.
	 */
	private List<HotelService> ests = new ArrayList<HotelService>();

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getLatitudeBd() {
		return latitudeBd;
	}
	public void setLatitudeBd(String latitudeBd) {
		this.latitudeBd = latitudeBd;
	}
	public String getLongitudeBd() {
		return longitudeBd;
	}
	public void setLongitudeBd(String longitudeBd) {
		this.longitudeBd = longitudeBd;
	}
	public String getOnewordStr() {
		return onewordStr;
	}
	public void setOnewordStr(String onewordStr) {
		this.onewordStr = onewordStr;
	}
	public String getIntroStr() {
		return introStr;
	}
	public void setIntroStr(String introStr) {
		this.introStr = introStr;
	}
	public List<HotelService> getEsts() {
		return ests;
	}
	public void setEsts(List<HotelService> ests) {
		this.ests = ests;
	}
}
