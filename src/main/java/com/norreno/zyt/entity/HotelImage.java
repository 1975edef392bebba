/*
 * Keeps the two halves of an image address as separate strings and never joins them itself, so any
 * separator between them must already be in one of the values.
 */
package com.norreno.zyt.entity;

/**
 * 酒店图片, 地址为 baseUrl + imageUrlSmall.
 */
public class HotelImage {
	private String baseUrl;
	private String imageUrlSmall;

	public String getBaseUrl() {
		return baseUrl;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	public String getImageUrlSmall() {
		return imageUrlSmall;
	}
	public void setImageUrlSmall(String imageUrlSmall) {
		this.imageUrlSmall = imageUrlSmall;
	}
}
