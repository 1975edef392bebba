/*
 * Holds one size option as a text code; null until set.
 */
package com.norreno.zyt.entity;

/**
 * 商品的一种尺码.
 */
public class CommoditySize {
	private String sizeCode;

	public String getSizeCode() {
		return sizeCode;
	}
	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}
}
