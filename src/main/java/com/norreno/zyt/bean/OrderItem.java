/*
 * Holds one product line of a cart or order as a Serializable bean with plain getters and setters,
 * so it can travel in an Intent and can also be written out as JSON. Boxed fields stay null until
 * set, while check defaults to false.
 */
package com.norreno.zyt.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车/订单中的一件商品, 也整体转为 JSON 提交.
 */
public class OrderItem implements Serializable {
	/**
	 * Fixed at 1 so stored or passed instances stay readable while the field layout remains
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String userId;
	private Integer commodityId;
	private String commodityName;
	private String commodityImg;
	/**
	 * Boxed, so an unset quantity is null rather than 0, and unboxing it in arithmetic would
	 * throw.
	 */
	private Integer commodityNum;
	/**
	 * BigDecimal keeps prices exact; 0.1 plus 0.2 gives 0.3, where double would not.
	 */
	private BigDecimal priceMeili;
	/**
	 * Also null until set, so any total that adds freight has to allow for it being missing.
	 */
	private BigDecimal freight;
	private String brandName;
	private String color;
	private String sizeCode;
	/**
	 * A primitive boolean, so a new item starts unchecked; isCheck is the bean-style getter, which
	 * maps to a check property in JSON.
	 */
	private boolean check;
	/** 订单中的商品还带所属订单、品牌和下单时间（退换货、评价页要用） */
	private Integer orderId;
	private Integer brandId;
	private Long orderTime;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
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
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public Integer getBrandId() {
		return brandId;
	}
	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}
	public Long getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Long orderTime) {
		this.orderTime = orderTime;
	}
}
