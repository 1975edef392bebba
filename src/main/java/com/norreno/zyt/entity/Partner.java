/*
 * Plain holder for one travel-partner list entry: a numeric id, a picture path and two counters,
 * with no logic beyond getters and setters.
 */
package com.norreno.zyt.entity;

/**
 * 结伴.
 */
public class Partner {
	/**
	 * Primitive int, so an id that was never set reads as 0 rather than null.
	 */
	private int id;
	private String imgPath;
	private int applyCount;
	private int interestCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getApplyCount() {
		return applyCount;
	}
	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}
	public int getInterestCount() {
		return interestCount;
	}
	public void setInterestCount(int interestCount) {
		this.interestCount = interestCount;
	}
}
