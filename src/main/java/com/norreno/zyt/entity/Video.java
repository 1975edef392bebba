/*
 * Plain holder that pairs a small image string with a video link string; both are null until set.
 */
package com.norreno.zyt.entity;

/**
 * 视频.
 */
public class Video {
	private String smallImage;
	private String videoLink;

	public String getSmallImage() {
		return smallImage;
	}
	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}
	public String getVideoLink() {
		return videoLink;
	}
	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
}
