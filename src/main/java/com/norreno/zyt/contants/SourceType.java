/*
 * Lists content sources with ids and labels, and fills a shared list and an id-to-label map once
 * at class load for the two static getters.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 来源类型
 * 
 * @ClassName: SourceType
 */
public enum SourceType {
	zyt_travel(0, "智游通"), 
	guangzhou_travel(1, "广州旅游局"); 

	static List<SourceType>ERecommendLevelList = new ArrayList<>();
	static Map<Integer, String>map = new LinkedHashMap<>();
	static {
		// Entries are added by hand, so a new constant must also be added here to appear in getAll
		// or getCategory.
		ERecommendLevelList.add(zyt_travel);
		ERecommendLevelList.add(guangzhou_travel);
		map.put(zyt_travel.getId(), zyt_travel.getName());
		map.put(guangzhou_travel.getId(), guangzhou_travel.getName());
	}
	
	private int id;
	
	private String name;

	private SourceType(int id,String name){
		this.id=id;
		this.name=name;
	}
	
	public int getId() {
		return id;
	}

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
	 * Returns the shared list itself.
	 */
	public static List<SourceType> getAll() {
		return ERecommendLevelList;
	}

	public static Map<Integer, String> getCategory() {
		return map;
	}
	

}
