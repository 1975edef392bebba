/*
 * Bean for one question: the author's name and head image, title, content, creation time and tags.
 */
package com.norreno.zyt.entity;

/**
 * 问答的一条提问(旧 adapter 用). createTime 为毫秒数, tag 为逗号分隔的标签.
 */
public class Ask {
	private String userName;
	private String headImg;
	/**
	 * A primitive long, so an unset time reads as 0.
	 */
	private long createTime;
	private String title;
	private String content;
	/**
	 * Kept as one string; splitting it at commas gives the single tags, so a,b gives two.
	 */
	private String tag;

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
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
