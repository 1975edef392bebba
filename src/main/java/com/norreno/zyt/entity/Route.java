/*
 * Serializable holder for one travel route: identifiers, name, province, length in days, price
 * fields, descriptive texts and five recommend-image strings. The id and payType are wrapper types
 * and can be null, while totalDay is a primitive that defaults to 0. There is no list of images;
 * each of the five slots has its own field and accessor pair.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 旅游线路. lowPrice 可为 null.
 */
public class Route implements Serializable {
	/**
	 * Fixed version stamp for Java serialization; changing it makes routes serialized earlier fail
	 * to load.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String routeNo;
	private String name;
	private String provinceName;
	private int totalDay;
	/**
	 * A BigDecimal, so an amount such as 1999.90 stays exact; compare with compareTo, because
	 * equals also compares scale and treats 1999.9 and 1999.90 as different.
	 */
	private BigDecimal lowPrice;
	private Integer payType;
	/**
	 * startPriceDesc is text kept beside lowPrice; nothing here keeps the two in agreement.
	 */
	private String startPriceDesc;
	private String feature;
	private String feeDescription;
	/**
	 * Reading all images means calling getRecommendImage1 through getRecommendImage5 in turn, and
	 * any slot may be null.
	 */
	private String recommendImage1;
	private String recommendImage2;
	private String recommendImage3;
	private String recommendImage4;
	private String recommendImage5;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getRouteNo() {
		return routeNo;
	}
	public void setRouteNo(String routeNo) {
		this.routeNo = routeNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public int getTotalDay() {
		return totalDay;
	}
	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}
	public BigDecimal getLowPrice() {
		return lowPrice;
	}
	public void setLowPrice(BigDecimal lowPrice) {
		this.lowPrice = lowPrice;
	}
	public Integer getPayType() {
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	public String getStartPriceDesc() {
		return startPriceDesc;
	}
	public void setStartPriceDesc(String startPriceDesc) {
		this.startPriceDesc = startPriceDesc;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getFeeDescription() {
		return feeDescription;
	}
	public void setFeeDescription(String feeDescription) {
		this.feeDescription = feeDescription;
	}
	public String getRecommendImage1() {
		return recommendImage1;
	}
	public void setRecommendImage1(String recommendImage1) {
		this.recommendImage1 = recommendImage1;
	}
	public String getRecommendImage2() {
		return recommendImage2;
	}
	public void setRecommendImage2(String recommendImage2) {
		this.recommendImage2 = recommendImage2;
	}
	public String getRecommendImage3() {
		return recommendImage3;
	}
	public void setRecommendImage3(String recommendImage3) {
		this.recommendImage3 = recommendImage3;
	}
	public String getRecommendImage4() {
		return recommendImage4;
	}
	public void setRecommendImage4(String recommendImage4) {
		this.recommendImage4 = recommendImage4;
	}
	public String getRecommendImage5() {
		return recommendImage5;
	}
	public void setRecommendImage5(String recommendImage5) {
		this.recommendImage5 = recommendImage5;
	}
}
