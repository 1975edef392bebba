/*
 * Holds one colour option as text; null until set.
 */
package com.norreno.zyt.entity;

/**
 * 商品的一种颜色.
 */
public class CommodityColor {
	private String color;

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
