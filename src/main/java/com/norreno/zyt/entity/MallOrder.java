/*
 * Serializable holder for one shop order: its number, time, payment state and type, brand, item
 * count, money amounts, recipient details and line items. Amounts are BigDecimal for exact
 * decimals, and numbers are boxed, so unset values read null. The item list starts empty, and
 * nothing here keeps the totals or count in step with the items.
 */
package com.norreno.zyt.entity;

import com.norreno.zyt.bean.OrderItem;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单. payStatus: 0 未付款, 1 待发货, 2 已发货, 3 交易成功, 4 交易关闭. orderItems 不为 null.
 */
public class MallOrder implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading back previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	private String no;
	private Long orderTime;
	/**
	 * payStatus and payStatusStr are stored separately; setting the code does not update the text,
	 * so both must be set together to stay consistent.
	 */
	private Integer payStatus;
	private String payStatusStr;
	private String payTypeStr;
	private String brandName;
	/**
	 * commodityNum is stored, not counted from orderItems, so it can differ from orderItems.size()
	 * unless the caller keeps them in step.
	 */
	private Integer commodityNum;
	/**
	 * priceTotal, payTotal, actualPayAmount and freight are independent fields; none is computed
	 * from another here. Compare them with compareTo, since BigDecimal equals also compares scale,
	 * so 10.0 and 10.00 are not equal.
	 */
	private BigDecimal priceTotal;
	private BigDecimal payTotal;
	private BigDecimal actualPayAmount;
	private BigDecimal freight;
	/**
	 * Recipient name, mobile and address are held directly on the order as plain text, with no
	 * format checks.
	 */
	private String userCompellation;
	private String userMobile;
	private String userAddress;
	/**
	 * getOrderItems returns this list itself, so adding to it changes the order; setOrderItems
	 * replaces the reference as given.
	 */
	private List<OrderItem> orderItems = new ArrayList<OrderItem>();

	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public Long getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Long orderTime) {
		this.orderTime = orderTime;
	}
	public Integer getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayStatusStr() {
		return payStatusStr;
	}
	public void setPayStatusStr(String payStatusStr) {
		this.payStatusStr = payStatusStr;
	}
	public String getPayTypeStr() {
		return payTypeStr;
	}
	public void setPayTypeStr(String payTypeStr) {
		this.payTypeStr = payTypeStr;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public Integer getCommodityNum() {
		return commodityNum;
	}
	public void setCommodityNum(Integer commodityNum) {
		this.commodityNum = commodityNum;
	}
	public BigDecimal getPriceTotal() {
		return priceTotal;
	}
	public void setPriceTotal(BigDecimal priceTotal) {
		this.priceTotal = priceTotal;
	}
	public BigDecimal getPayTotal() {
		return payTotal;
	}
	public void setPayTotal(BigDecimal payTotal) {
		this.payTotal = payTotal;
	}
	public BigDecimal getActualPayAmount() {
		return actualPayAmount;
	}
	public void setActualPayAmount(BigDecimal actualPayAmount) {
		this.actualPayAmount = actualPayAmount;
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	public String getUserCompellation() {
		return userCompellation;
	}
	public void setUserCompellation(String userCompellation) {
		this.userCompellation = userCompellation;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getUserAddress() {
		return userAddress;
	}
	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}
	public List<OrderItem> getOrderItems() {
		return orderItems;
	}
	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}
}
