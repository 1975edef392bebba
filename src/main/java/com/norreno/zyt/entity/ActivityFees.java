/*
 * Pairs one activity name with one fee name and its whole-number amount, and prints them on one
 * line.
 */
package com.norreno.zyt.entity;

public class ActivityFees {
          
	/**
	 * Fields are public, so they can be changed directly as well as through the setters; both
	 * routes write the same values.
	 */
	public String activityName;
	public String  feeName;
	public int fee;
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getFeeName() {
		return feeName;
	}
	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public ActivityFees(String activityName, String feeName, int fee) {
		super();
		this.activityName = activityName;
		this.feeName = feeName;
		this.fee = fee;
	}
	public ActivityFees() {
		super();
	}
	@Override
	public String toString() {
		return "ActivityFees [activityName=" + activityName + ", feeName="
				+ feeName + ", fee=" + fee + "]";
	}
	
}
