/*
 * Mutable holder for another user's profile: identity, avatar, sex code, birthday, display text
 * for sign, blood type and relationship state, residence, signature and contact details. Values
 * pass through unchanged; nothing here maps codes to text or validates the email or phone.
 */
package com.norreno.zyt.entity;

/**
 * 他人主页的资料. sex: 0 未知, 1 男, 2 女; birthday 为毫秒数(0 为未填).
 */
public class Messages {
	private String userNo;
	private String name;
	private String headImageUrl;
	/**
	 * sex is a primitive int with no range check, so values outside the documented codes are
	 * stored as given.
	 */
	private int sex;
	/**
	 * new java.util.Date(birthday) turns the milliseconds into a date; a value of 0 would show as
	 * the epoch day, so test for 0 before formatting.
	 */
	private long birthday;
	/**
	 * constellationName, bloodTypeName and emotionStateName hold ready-made display text, not
	 * codes.
	 */
	private String constellationName;
	private String bloodTypeName;
	private String emotionStateName;
	private String residence;
	private String spaceSignature;
	private String email;
	private String mobile;

	public String getUserNo() {
		return userNo;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public String getConstellationName() {
		return constellationName;
	}
	public void setConstellationName(String constellationName) {
		this.constellationName = constellationName;
	}
	public String getBloodTypeName() {
		return bloodTypeName;
	}
	public void setBloodTypeName(String bloodTypeName) {
		this.bloodTypeName = bloodTypeName;
	}
	public String getEmotionStateName() {
		return emotionStateName;
	}
	public void setEmotionStateName(String emotionStateName) {
		this.emotionStateName = emotionStateName;
	}
	public String getResidence() {
		return residence;
	}
	public void setResidence(String residence) {
		this.residence = residence;
	}
	public String getSpaceSignature() {
		return spaceSignature;
	}
	public void setSpaceSignature(String spaceSignature) {
		this.spaceSignature = spaceSignature;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
