/*
 * Mutable holder for one answer in a detail view, built either empty and filled by setters, or all
 * at once through the five-argument constructor.
 */
package com.norreno.zyt.entity;

/**
 * 问答详情中的一条回答. createTime 为毫秒数.
 */
public class LsAllAskInfos {
	private String content;
	private int count;
	private long createTime;
	private String headImg;
	private String userName;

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
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Leaves strings null and numbers 0, so code that creates the object first and then calls
	 * setters can still use it.
	 */
	public LsAllAskInfos() {
	}

	/**
	 * content, headImg and userName are all Strings, so passing them in the wrong order still
	 * compiles but stores each in the wrong field.
	 */
	public LsAllAskInfos(String content, int count, long createTime, String headImg, String userName) {
		this.content = content;
		this.count = count;
		this.createTime = createTime;
		this.headImg = headImg;
		this.userName = userName;
	}
}
