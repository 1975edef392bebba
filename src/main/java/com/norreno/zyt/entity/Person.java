/*
 * Plain holder for the user's own profile: name, avatar URL, mobile number, four choice fields
 * kept as integers, a birthday, work details, places and a personal signature. It only stores
 * values; turning the integers into labels or the birthday into a calendar date is left to whoever
 * reads it.
 */
package com.norreno.zyt.entity;

/**
 * 本人资料. sex/bloodType/emotionState/constellation 为选项序号, birthday 为毫秒数.
 */
public class Person {
	private String name;
	private String headImageUrl;
	private String mobile;
	/**
	 * The four choice fields are primitive ints, so a new Person starts with index 0 in each of
	 * sex, bloodType, emotionState and constellation, and a reader that shows index 0 as a real
	 * option cannot tell it apart from unset.
	 */
	private int sex;
	private int bloodType;
	private int emotionState;
	private int constellation;
	/**
	 * Unset reads as 0, which is midnight 1970-01-01 UTC; for example 86400000 would be
	 * 1970-01-02.
	 */
	private long birthday;
	private String companyName;
	private String occupation;
	/**
	 * companyAddress and companyDetailAddress are separate strings, and nothing here joins them.
	 */
	private String companyAddress;
	private String companyDetailAddress;
	private String residence;
	private String homeTown;
	private String spaceSignature;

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
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getBloodType() {
		return bloodType;
	}
	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}
	public int getEmotionState() {
		return emotionState;
	}
	public void setEmotionState(int emotionState) {
		this.emotionState = emotionState;
	}
	public int getConstellation() {
		return constellation;
	}
	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public String getCompanyDetailAddress() {
		return companyDetailAddress;
	}
	public void setCompanyDetailAddress(String companyDetailAddress) {
		this.companyDetailAddress = companyDetailAddress;
	}
	public String getResidence() {
		return residence;
	}
	public void setResidence(String residence) {
		this.residence = residence;
	}
	public String getHomeTown() {
		return homeTown;
	}
	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}
	public String getSpaceSignature() {
		return spaceSignature;
	}
	public void setSpaceSignature(String spaceSignature) {
		this.spaceSignature = spaceSignature;
	}
}
