/*
 * Mutable holder for one brand's identifiers, images, introduction and contact details; every
 * value is stored as given with no checks or conversions, so strings never set read as null.
 */
package com.norreno.zyt.entity;

/**
 * 商城品牌. 品牌详情页按 JSON 键读取 brandIntro/brandLogo/brandShow.
 */
public class Brand {
	/**
	 * id is a primitive int, so a brand built without it reads 0 rather than null; brandNo is a
	 * separate string identifier with no link to id here.
	 */
	private int id;
	private String brandNo;
	private String brandName;
	private String brandImg;
	private String brandLogo;
	private String brandShow;
	private String brandIntro;
	/**
	 * businessName and tel are plain text; no format is enforced on the phone number.
	 */
	private String businessName;
	private String tel;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBrandNo() {
		return brandNo;
	}
	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getBrandImg() {
		return brandImg;
	}
	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}
	public String getBrandLogo() {
		return brandLogo;
	}
	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}
	public String getBrandShow() {
		return brandShow;
	}
	public void setBrandShow(String brandShow) {
		this.brandShow = brandShow;
	}
	public String getBrandIntro() {
		return brandIntro;
	}
	public void setBrandIntro(String brandIntro) {
		this.brandIntro = brandIntro;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
