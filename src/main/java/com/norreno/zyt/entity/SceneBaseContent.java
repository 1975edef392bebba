/*
 * Base holder with an optional id, a name and an image string; the subclasses shown add no fields,
 * so they differ only by type.
 */
package com.norreno.zyt.entity;

/**
 * 景点下的一条内容(美食、游记、娱乐、周边、介绍文章).
 */
public class SceneBaseContent {
	private Integer id;
	private String name;
	private String showImage;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShowImage() {
		return showImage;
	}
	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}
}
