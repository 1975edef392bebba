/*
 * Holds one image address for a carousel slide; null until set.
 */
package com.norreno.zyt.entity;

/**
 * 轮播图的一张图片.
 */
public class AutoScrollInfo {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
