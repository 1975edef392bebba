/*
 * Holds only a boxed id for a travel note, null until set.
 */
package com.norreno.zyt.bean;

/**
 * 游记.
 */
public class TravelNote {
	private Integer id;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
}
