/*
 * Holds a summary of one activity for listings: feature text, ids, names, total price, image path,
 * joined count and a text price. Four constructors fill growing subsets of the fields, and any
 * field a constructor skips keeps its default until a setter changes it.
 */
package com.norreno.zyt.entity;

public class Activitys {
	/**
	 * No constructor sets id; it stays 0 until setId is called.
	 */
	private int id;
	private String actionFeature;
	private int actionId;
	private String actionName;
	/**
	 * totalPrice is an int while price below is a String; the two are never compared or converted
	 * here.
	 */
	private int totalPrice;
	private String imgMedium;
	private int joinedCount;
	private String name;
     private String price;  
     
     
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Leaves name and price null.
	 */
	public Activitys(String actionFeature, int actionId, String actionName,
			int totalPrice, String imgMedium, int joinedCount) {
		super();
		this.actionFeature = actionFeature;
		this.actionId = actionId;
		this.actionName = actionName;
		this.totalPrice = totalPrice;
		this.imgMedium = imgMedium;
		this.joinedCount = joinedCount;
	}
	
	public Activitys(String actionFeature, int actionId, String actionName,
			int totalPrice, String imgMedium, int joinedCount, String name,
			String price) {
		super();
		this.actionFeature = actionFeature;
		this.actionId = actionId;
		this.actionName = actionName;
		this.totalPrice = totalPrice;
		this.imgMedium = imgMedium;
		this.joinedCount = joinedCount;
		this.name = name;
		this.price = price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImgMedium() {
		return imgMedium;
	}
	public void setImgMedium(String imgMedium) {
		this.imgMedium = imgMedium;
	}
	public int getJoinedCount() {
		return joinedCount;
	}
	public void setJoinedCount(int joinedCount) {
		this.joinedCount = joinedCount;
	}
	public String getActionFeature() {
		return actionFeature;
	}
	public void setActionFeature(String actionFeature) {
		this.actionFeature = actionFeature;
	}
	public int getActionId() {
		return actionId;
	}
	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Activitys() {
		super();
	}
	/**
	 * Fills only the four action fields; imgMedium and name stay null and joinedCount stays 0.
	 */
	public Activitys(String actionFeature, int actionId, String actionName,
			int totalPrice) {
		super();
		this.actionFeature = actionFeature;
		this.actionId = actionId;
		this.actionName = actionName;
		this.totalPrice = totalPrice;
	}
	/**
	 * Prints only actionFeature, actionId, actionName and totalPrice; id, imgMedium, joinedCount,
	 * name and price are left out of the output.
	 */
	@Override
	public String toString() {
		return "Activitys [actionFeature=" + actionFeature + ", actionId="
				+ actionId + ", actionName=" + actionName + ", totalPrice="
				+ totalPrice + "]";
	}
	
	
}
