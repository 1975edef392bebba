/*
 * Groups a destination name, a Route and its RouteDatePrice into one related-route result.
 */
package com.norreno.zyt.entity;

/**
 * 相关线路对象
 *
 */
public class Route_RouteDatePriceResp {

	private String travelName;// 目的地名称
	private Route route;// 线路
	private RouteDatePrice price;// 价格

	public String getTravelName() {
		return travelName;
	}

	public void setTravelName(String travelName) {
		this.travelName = travelName;
	}

	public Route getRoute() {
		return route == null ? null : route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public RouteDatePrice getPrice() {
		return price == null ? null : price;
	}

	public void setPrice(RouteDatePrice price) {
		this.price = price;
	}

	/**
	 * Hashing requires route to be set, because a null route makes this throw
	 * NullPointerException; equals is not overridden, so two objects with the same route still
	 * differ.
	 */
	@Override
	public int hashCode() {
		return route.getId();
	}
}
