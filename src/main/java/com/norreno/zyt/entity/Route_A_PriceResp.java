/*
 * Pairs one Route with its RouteDatePrice in a Serializable response; setters store the given
 * references without checks or copying, and getters return them as stored.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class Route_A_PriceResp implements Serializable {

	private static final long serialVersionUID = 8546486397578318724L;
	private Route route;
	private RouteDatePrice route_date_price;// 价格

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public RouteDatePrice getRoute_date_price() {
		return route_date_price;
	}

	public void setRoute_date_price(RouteDatePrice route_date_price) {
		this.route_date_price = route_date_price;
	}
}
