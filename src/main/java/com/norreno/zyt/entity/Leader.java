/*
 * Holds one leader's name as text; null until set.
 */
package com.norreno.zyt.entity;

/**
 * 活动领队.
 */
public class Leader {
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
