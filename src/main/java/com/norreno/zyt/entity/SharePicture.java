/*
 * Describes one shared picture by its own id, a photoId and an image path, with a toString that
 * lists all three.
 */
package com.norreno.zyt.entity;

public class SharePicture {
	
	private int id;
	private int photoId;
	private String imgPath;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public SharePicture(int id, int photoId, String imgPath) {
		super();
		this.id = id;
		this.photoId = photoId;
		this.imgPath = imgPath;
	}
	/**
	 * Leaves both ids at 0 and imgPath null until the setters are called.
	 */
	public SharePicture() {
		super();
	}
	/**
	 * For example, new SharePicture(1, 7, "a.jpg") prints "SharePicture [id=1, photoId=7,
	 * imgPath=a.jpg]".
	 */
	@Override
	public String toString() {
		return "SharePicture [id=" + id + ", photoId=" + photoId + ", imgPath="
				+ imgPath + "]";
	}
}
