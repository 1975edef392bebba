/*
 * Plain data holder for one message: the sender's user name, the message text and its creation
 * time, each read and written only through a getter and setter pair.
 */
package com.norreno.zyt.entity;

/**
 * 我的消息. createTime 为毫秒数.
 */
public class MyMessage {
	private String userName;
	private String message;
	private long createTime;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
