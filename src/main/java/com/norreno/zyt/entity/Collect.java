/*
 * Mutable holder for one saved item: its own id, the target's id, a display name, an image and an
 * action address, all stored without checks.
 */
package com.norreno.zyt.entity;

/**
 * 一条收藏. entityId 为被收藏的酒店/线路等的 id.
 */
public class Collect {
	private int id;
	private int entityId;
	private String name;
	private String img;
	/**
	 * actionUrl is kept as text; nothing here parses or resolves it.
	 */
	private String actionUrl;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getEntityId() {
		return entityId;
	}
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
}
