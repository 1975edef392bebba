/*
 * Enumerates six target kinds with ids 0 to 5 and a name string each. Three lookups work over
 * values(): a fresh id-to-name map, a list, and a search by id.
 */
package com.norreno.zyt.entity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum TargetType {
	
	QUESTION(0,"\ufffd\ufffd\ufffd\ufffd"),
	ASK_INFOS(1,"\ufffd\u0634\ufffd"),
	WEKE(2,"\u03a2\ufffd\ufffd"),
	WEKE_COMMENT(3,"\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"),
	EVENTS(4,"\ufffd\ufffd\ufffd"),
	EVENTS_COMMENT(5,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

	private int id;
	private String name;
	
	TargetType(int id, String name){
		this.id = id;
		this.name = name;
	}
	
	public int getId() {
		return id;
	}
	/**
	 * Changes the constant for every user, and later getMap and getEnum calls see the new value.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Builds a new LinkedHashMap on each call in declaration order 0 to 5, so a caller may modify
	 * it without affecting others.
	 */
	public static Map<Integer, String> getMap(){
		Map<Integer, String> map = new LinkedHashMap<>();
		for (TargetType targetType : TargetType.values()) {
			map.put(targetType.getId(), targetType.getName());
		}
		return map;
	}
	
	/**
	 * Returns a fixed-size list backed by a new array, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static List<TargetType> getList(){
		return Arrays.asList(TargetType.values());
	}
	
	/**
	 * Linear search by current id; an unknown id such as 6 returns null.
	 */
	public static TargetType getEnum(int id){
		for (TargetType targetType : TargetType.values()) {
			if(targetType.getId() == id){
				return targetType;
			}
		}
		return null;
	}
	
}
