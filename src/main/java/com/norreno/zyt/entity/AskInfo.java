/*
 * Plain mutable holder for one answer's fields, filled through setters and read through getters
 * with no checks or derived values, so each getter returns the last value set, or null or 0 if
 * none was set.
 */
package com.norreno.zyt.entity;

/**
 * 问答的一条回答. createTime 为毫秒数.
 */
public class AskInfo {
	private int id;
	private String userName;
	private String headImg;
	private long createTime;
	private String title;
	private String content;
	/**
	 * count is a primitive int with no range check here; an unset value reads as 0, not null.
	 */
	private int count;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
