/*
 * Serializable holder for one shared post: ids for the post and its photo, a title, the author's
 * name and avatar, two timestamps, the full content, a shorter content field and a comment count.
 * All numeric fields are primitives, so any that were never set read as 0.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 一条分享. 时间为毫秒数.
 */
public class Share implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int photoId;
	private String title;
	private String userName;
	private String headImg;
	/**
	 * createTime and publishTime are separate values that nothing here ties together; an unset one
	 * is 0, which is 1970-01-01 00:00 UTC.
	 */
	private long createTime;
	private long publishTime;
	private String content;
	/**
	 * contentLess is stored independently of content; this class does not shorten content to
	 * produce it.
	 */
	private String contentLess;
	private int commentCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentLess() {
		return contentLess;
	}
	public void setContentLess(String contentLess) {
		this.contentLess = contentLess;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
