/*
 * Serializable holder for one room type: id, hotel name, room name, breakfast and bed
 * descriptions, all stored as given; the boxed id reads null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 酒店房型.
 */
public class HotelRoom implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String hotelName;
	private String roomTypeName;
	/**
	 * breakfast and bed are free text, not flags or counts.
	 */
	private String breakfast;
	private String bed;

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
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public String getBed() {
		return bed;
	}
	public void setBed(String bed) {
		this.bed = bed;
	}
}
