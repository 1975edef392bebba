/*
 * Plain holder for the details of one travel-partner entry: a title, a picture path, the posting
 * user's name, a start time, start and target cities and a free-text description.
 */
package com.norreno.zyt.entity;

/**
 * 结伴详情. startTime 为毫秒数.
 */
public class PartnerDetail {
	private String name;
	private String imgPath;
	private String userName;
	/**
	 * A primitive long, so a time that was never set reads as 0, which is 1970-01-01 00:00 UTC,
	 * not null.
	 */
	private long startTime;
	private String startCity;
	private String targetCity;
	private String description;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getTargetCity() {
		return targetCity;
	}
	public void setTargetCity(String targetCity) {
		this.targetCity = targetCity;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
