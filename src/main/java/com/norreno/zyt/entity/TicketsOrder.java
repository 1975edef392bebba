/*
 * Serializable holder for one ticket order: a serial number, a booking time, a ticket name, a unit
 * price and count, a total, the booker's name and phone, and a status code.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门票订单. bookTime 为毫秒数, totalPrice 为金额文本.
 */
public class TicketsOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String serialNumber;
	/**
	 * Long rather than long, so a missing booking time is null, and unboxing it into a long would
	 * throw NullPointerException.
	 */
	private Long bookTime;
	private String ticketName;
	private BigDecimal price;
	private Integer ticketNum;
	/**
	 * Unlike price, the total is a String, so arithmetic needs parsing first, for example new
	 * BigDecimal("150.00"); non-numeric text throws NumberFormatException.
	 */
	private String totalPrice;
	private String bookPerson;
	private String bookPhone;
	/**
	 * Primitive int, so an order whose status was never set reads as 0.
	 */
	private int status;

	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public Long getBookTime() {
		return bookTime;
	}
	public void setBookTime(Long bookTime) {
		this.bookTime = bookTime;
	}
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public Integer getTicketNum() {
		return ticketNum;
	}
	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
