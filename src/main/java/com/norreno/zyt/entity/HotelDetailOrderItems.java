/*
 * Serializable holder for one line of an order: the ids it refers to, the product's name and
 * image, quantity, unit price, brand, chosen colour and size, and the order time. Every numeric
 * field is boxed, so unset values read as null. Nothing here computes a line total or checks one
 * field against another.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商城订单中的一件商品. orderTime 为毫秒数.
 */
public class HotelDetailOrderItems implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Three separate ids are held; none is checked against or derived from another.
	 */
	private Integer id;
	private Integer orderId;
	private Integer commodityId;
	private String commodityName;
	private String commodityImg;
	/**
	 * commodityNum and priceMeili are boxed and null until set, so any arithmetic on them needs a
	 * null check first.
	 */
	private Integer commodityNum;
	private BigDecimal priceMeili;
	private Integer brandId;
	private String brandName;
	/**
	 * color and sizeCode keep the chosen option as free text; no list of allowed values is checked
	 * here.
	 */
	private String color;
	private String sizeCode;
	private Long orderTime;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public Integer getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(Integer commodityId) {
		this.commodityId = commodityId;
	}
	public String getCommodityName() {
		return commodityName;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public String getCommodityImg() {
		return commodityImg;
	}
	public void setCommodityImg(String commodityImg) {
		this.commodityImg = commodityImg;
	}
	public Integer getCommodityNum() {
		return commodityNum;
	}
	public void setCommodityNum(Integer commodityNum) {
		this.commodityNum = commodityNum;
	}
	public BigDecimal getPriceMeili() {
		return priceMeili;
	}
	public void setPriceMeili(BigDecimal priceMeili) {
		this.priceMeili = priceMeili;
	}
	public Integer getBrandId() {
		return brandId;
	}
	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getSizeCode() {
		return sizeCode;
	}
	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}
	public Long getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Long orderTime) {
		this.orderTime = orderTime;
	}
}
