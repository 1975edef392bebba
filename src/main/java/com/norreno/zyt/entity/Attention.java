/*
 * Mutable holder for one followed user's summary: identifiers, display name, avatar address and
 * signature, all strings stored with no checks, so any field never set reads as null.
 */
package com.norreno.zyt.entity;

/**
 * 关注的用户.
 */
public class Attention {
	/**
	 * userNo and loginName are separate fields; neither is validated or derived from the other.
	 */
	private String userNo;
	private String loginName;
	private String userName;
	private String headImageUrl;
	private String spaceSignature;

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
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public String getSpaceSignature() {
		return spaceSignature;
	}
	public void setSpaceSignature(String spaceSignature) {
		this.spaceSignature = spaceSignature;
	}
}
