/*
 * Mutable holder for the signed-in user's identity, token and avatar; setters store values
 * unchanged, so each getter returns the last value set, or null or 0.
 */
package com.norreno.zyt.entity;

/**
 * 登录用户, 由 DbUtils 存在本地库中(有一条记录即为已登录). id 为表的主键.
 */
public class CmlUser {
	private int id;
	private String userNo;
	private String loginName;
	private String name;
	/**
	 * token is held as plain text here, with no expiry or format check.
	 */
	private String token;
	private String headImageUrl;
	/**
	 * loginStatus is a primitive int with no range enforced; unset reads as 0.
	 */
	private int loginStatus;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserNo() {
		return userNo;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public int getLoginStatus() {
		return loginStatus;
	}
	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
}
