/*
 * Three target pages with fixed numeric ids 1 to 3, read through getId.
 */
package com.norreno.zyt.contants;

/**
 * 选择城市后返回的目标页面
 */
public enum TargetPlaceType {
	TARGETPLACESCENE(1),
	HOTEL(2),
	AIR_SPECIAL(3);

	private final int id;

	TargetPlaceType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
