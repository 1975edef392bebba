/*
 * Plain holder for one schedule entry: an int id, a date and a time kept as two separate strings,
 * the text content and three path fields, each null until set.
 */
package com.norreno.zyt.entity;

/**
 * 一条日程, 由 DbUtils 存在本地库中. path1..3 为图片路径.
 */
public class Schedule {
	private int id;
	/**
	 * Because date and time are plain strings, sorting or comparing entries depends on the text
	 * format the caller stores.
	 */
	private String date;
	private String time;
	private String content;
	private String path1;
	private String path2;
	private String path3;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPath1() {
		return path1;
	}
	public void setPath1(String path1) {
		this.path1 = path1;
	}
	public String getPath2() {
		return path2;
	}
	public void setPath2(String path2) {
		this.path2 = path2;
	}
	public String getPath3() {
		return path3;
	}
	public void setPath3(String path3) {
		this.path3 = path3;
	}
}
