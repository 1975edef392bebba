/*
 * Serializable holder for one room picture's address, a single string that reads null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 房型图片.
 */
public class HotelRoomPicture implements Serializable {
	private static final long serialVersionUID = 1L;

	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
