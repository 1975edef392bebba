/*
 * Mutable holder for one ticket booking: who books, which scene and ticket, how many, the unit and
 * total price, the payment method, the travel date and booking time, and the booker's contact. The
 * two dates are java.util.Date objects rather than millisecond numbers, and the count and amounts
 * use wrapper types that may be null, while payMethod is a primitive that starts at 0.
 */
package com.norreno.zyt.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 景点门票订单, 整体转为 JSON 提交; serialNumber 由服务端返回.
 */
public class SceneTicketBook {
	private String serialNumber;
	private String userId;
	private String sceneNo;
	private String sceneName;
	private String ticketName;
	private Integer ticketNum;
	private BigDecimal price;
	/**
	 * totalPrice is set on its own; nothing in this class derives it from price and ticketNum, so
	 * setting either of those leaves it unchanged.
	 */
	private BigDecimal totalPrice;
	private int payMethod;
	/**
	 * The getters return the stored Date itself, not a copy, so changing the returned object also
	 * changes this booking.
	 */
	private Date travelDate;
	private Date bookTime;
	private String bookPerson;
	private String bookPhone;

	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSceneNo() {
		return sceneNo;
	}
	public void setSceneNo(String sceneNo) {
		this.sceneNo = sceneNo;
	}
	public String getSceneName() {
		return sceneName;
	}
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public Integer getTicketNum() {
		return ticketNum;
	}
	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}
	public Date getTravelDate() {
		return travelDate;
	}
	public void setTravelDate(Date travelDate) {
		this.travelDate = travelDate;
	}
	public Date getBookTime() {
		return bookTime;
	}
	public void setBookTime(Date bookTime) {
		this.bookTime = bookTime;
	}
	public String getBookPerson() {
		return bookPerson;
	}
	public void setBookPerson(String bookPerson) {
		this.bookPerson = bookPerson;
	}
	public String getBookPhone() {
		return bookPhone;
	}
	public void setBookPhone(String bookPhone) {
		this.bookPhone = bookPhone;
	}
}
