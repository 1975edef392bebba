/*
 * Serializable holder for one scenic spot: an optional numeric id, a scene number string, a name,
 * two picture strings, an address and two coordinates.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 景点. 坐标为文本.
 */
public class Scene implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Integer, so an id that is not yet known stays null; sceneNo is a separate string identifier.
	 */
	private Integer id;
	private String sceneNo;
	private String name;
	private String listRightPic;
	private String aerialView;
	private String sceneryAddress;
	/**
	 * Latitude and longitude are strings, so a caller that needs numbers parses them, for example
	 * Double.parseDouble("39.9"), and must handle null or a NumberFormatException.
	 */
	private String latitude;
	private String longitude;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getSceneNo() {
		return sceneNo;
	}
	public void setSceneNo(String sceneNo) {
		this.sceneNo = sceneNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getListRightPic() {
		return listRightPic;
	}
	public void setListRightPic(String listRightPic) {
		this.listRightPic = listRightPic;
	}
	public String getAerialView() {
		return aerialView;
	}
	public void setAerialView(String aerialView) {
		this.aerialView = aerialView;
	}
	public String getSceneryAddress() {
		return sceneryAddress;
	}
	public void setSceneryAddress(String sceneryAddress) {
		this.sceneryAddress = sceneryAddress;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
