/*
 * Serializable value object for one ticket offer: a seat name with its price, quantity, rate,
 * notes, rebate, policy and booking fields, set and read through plain accessors. Identity and
 * ordering rest on price: hashCode returns the price, equals compares price and seat name, and
 * compareTo sorts by price alone, so instances fit hash-based collections and sorted lists.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class TicketMsg implements Comparable<TicketMsg>,Serializable{

	/**
	 * Fixed serialization version; if it changes, previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2535981343025013638L;
	private String seatName;
	private float rate;
	private int price;
	private int quantity;
	private String	refnote;

	private String	endnote;

	private String	rernote;

	private int	rebateAmount;

	private	int	policyID;
	
	private 	String subClass;
	
	private String	productType;

	private int	dateFrom;
	
	private String	last;

	private String	rule;
	
	/**
	 * Final and set to 0, so getpType always returns 0 and there is no setter for it.
	 */
	private final int pType = 0;
	
	private	String	keyCode;
	
	/**
	 * Starts as an empty string rather than null, so getBookPath returns non-null until
	 * setBookPath is given null.
	 */
	private String bookPath="";//下单参数字段
	
	
	

	public TicketMsg() {
		super();
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	/**
	 * Returns the stored rate times ten, rounded to the nearest whole number: a rate of 0.75 gives
	 * 7.5, which Math.round turns into 8, returned as 8.0.
	 */
	public float getRate() {
		return Math.round(this.rate*10);
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getRefnote() {
		return refnote;
	}

	public void setRefnote(String refnote) {
		this.refnote = refnote;
	}

	public String getEndnote() {
		return endnote;
	}

	public void setEndnote(String endnote) {
		this.endnote = endnote;
	}

	public String getRernote() {
		return rernote;
	}

	public void setRernote(String rernote) {
		this.rernote = rernote;
	}

	public int getRebateAmount() {
		return rebateAmount;
	}

	public void setRebateAmount(int rebateAmount) {
		this.rebateAmount = rebateAmount;
	}

	public int getPolicyID() {
		return policyID;
	}

	public void setPolicyID(int policyID) {
		this.policyID = policyID;
	}

	public String getSubClass() {
		return subClass;
	}

	public void setSubClass(String subClass) {
		this.subClass = subClass;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public int getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(int dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public int getpType() {
		return pType;
	}

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getBookPath() {
		return bookPath;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	/**
	 * Uses the price alone, which stays consistent with equals because any two equal tickets have
	 * the same price.
	 */
	@Override
	public int hashCode() {
		return getPrice();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof TicketMsg) {
			TicketMsg ticketMsg = (TicketMsg) obj;
			// Comparing the decimal strings of the two int prices gives the same result as
			// comparing the ints directly.
			if (!String.valueOf(this.getPrice()).equals(
					String.valueOf(ticketMsg.getPrice()))) {
				return false;
			} else if (this.getSeatName() == null ? ticketMsg.getSeatName() != null
					: !this.getSeatName().equals(ticketMsg.getSeatName())) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Ties return 0 even when seat names differ, so a sorted set keeps only one of two tickets
	 * with the same price.
	 */
	@Override
	public int compareTo(TicketMsg ticketMsg) {
		return price < ticketMsg.getPrice() ? -1 : (price > ticketMsg.getPrice() ? 1
				: 0);
	}

}
