/*
 * Serializable holder for one route order: identifiers, the time it was placed, the route name,
 * the start date, the contact person and phone, a status code, and adult and child values of one
 * shared type. The times use the wrapper Long and may be null, whereas status is a primitive int
 * that starts at 0.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 线路订单. 时间为毫秒数, adult/children 为成人和儿童的人数与单价.
 */
public class RouteOrderTwo implements Serializable {
	/**
	 * Fixed stamp so serialized orders still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String orderStreamNo;
	/**
	 * Unboxing a null orderTime or startDate into a long throws NullPointerException, so a reader
	 * checks for null first.
	 */
	private Long orderTime;
	private String routeName;
	private Long startDate;
	private String linkName;
	private String linkPhone;
	private int status;
	/**
	 * Both parts use the same type, so one reader can handle the adult and child figures alike;
	 * either may be null.
	 */
	private ChildrenBean adult;
	private ChildrenBean children;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getOrderStreamNo() {
		return orderStreamNo;
	}
	public void setOrderStreamNo(String orderStreamNo) {
		this.orderStreamNo = orderStreamNo;
	}
	public Long getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Long orderTime) {
		this.orderTime = orderTime;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public Long getStartDate() {
		return startDate;
	}
	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public ChildrenBean getAdult() {
		return adult;
	}
	public void setAdult(ChildrenBean adult) {
		this.adult = adult;
	}
	public ChildrenBean getChildren() {
		return children;
	}
	public void setChildren(ChildrenBean children) {
		this.children = children;
	}
}
