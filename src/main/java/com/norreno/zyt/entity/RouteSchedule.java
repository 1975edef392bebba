/*
 * Plain holder for one day's leg of a route: a day number that is 0 until set, one image URL and a
 * description.
 */
package com.norreno.zyt.entity;

/**
 * 线路的一天行程.
 */
public class RouteSchedule {
	private int day;
	private String imageUrl1;
	private String description;

	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public String getImageUrl1() {
		return imageUrl1;
	}
	public void setImageUrl1(String imageUrl1) {
		this.imageUrl1 = imageUrl1;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
