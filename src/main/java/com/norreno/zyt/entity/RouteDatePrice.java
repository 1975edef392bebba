/*
 * Serializable pair of BigDecimal prices, one for an adult and one for a child, kept exact in
 * decimal; either is null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 线路某日的价格.
 */
public class RouteDatePrice implements Serializable {
	private static final long serialVersionUID = 1L;

	private BigDecimal adultPrice;
	private BigDecimal childPrice;

	public BigDecimal getAdultPrice() {
		return adultPrice;
	}
	public void setAdultPrice(BigDecimal adultPrice) {
		this.adultPrice = adultPrice;
	}
	public BigDecimal getChildPrice() {
		return childPrice;
	}
	public void setChildPrice(BigDecimal childPrice) {
		this.childPrice = childPrice;
	}
}
