/*
 * Plain holder for one recommended app: its display name plus two URL strings, one for its picture
 * and one for downloading it.
 */
package com.norreno.zyt.entity;

/**
 * 推荐下载的应用.
 */
public class OtherAppInfo {
	private String name;
	private String imageUrl;
	private String downloadUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
