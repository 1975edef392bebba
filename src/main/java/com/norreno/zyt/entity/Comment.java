/*
 * Mutable holder for one comment's author name, avatar, time and text; values pass through setters
 * and getters unchanged, with strings null and the time 0 until set.
 */
package com.norreno.zyt.entity;

/**
 * 一条评论. commentTime 为毫秒数.
 */
public class Comment {
	private String userName;
	private String userHeadImg;
	private long commentTime;
	private String content;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserHeadImg() {
		return userHeadImg;
	}
	public void setUserHeadImg(String userHeadImg) {
		this.userHeadImg = userHeadImg;
	}
	public long getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
