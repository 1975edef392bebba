/*
 * Describes the modules of a scenic-area page, each with an index, a short label and a field-name
 * string, and indexes both strings by that index in two maps built at class load.
 */
package com.norreno.zyt.contants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 景区模块类型
 * @ClassName: ScenicModuleType 
 */
public enum ScenicModuleType {
	
	INTRO(0,"简介","articleId"),
	TRAVEL(1,"游","sceneTravelId"),
	ENTERTAINMENT(2,"娱","articleId"),
	MOVE(3,"行","sceneTravelLinkId"),
	CATE(4,"吃","articleId"),
	STAY(5,"住","sceneTravelLinkId"),
	SHOPPING(6,"购","sceneTravelLinkId"),
	STRATEGY(7, "攻略", "articleId");
	
	private static Map<Integer,String> map_name = new LinkedHashMap<Integer, String>();
	private static Map<Integer,String> map_value = new LinkedHashMap<Integer, String>();
	static{
		// map_name gets the third constructor argument (getName) and map_value the second
		// (getValue), so for TRAVEL, id 1 maps to "sceneTravelId" in map_name.
		for(ScenicModuleType module : ScenicModuleType.values()){
			map_name.put(module.getId(), module.getName());
			map_value.put(module.getId(),  module.getValue());
		}
	}
	private int id;//模块序号
	private String value;//模块名
	private String name;//对应模块id字段名
	
	private ScenicModuleType(int id,String value,String name){
		this.id=id;
		this.value=value;
		this.name=name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Reads map_name, so getName(0) returns "articleId"; an id outside 0 to 7 returns null.
	 */
	public static String getName(int id) {
		return map_name.get(id);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取枚举值
	 * @param id
	 * @return ScenicModuleType    
	 */
	public static ScenicModuleType getCategory(int id){
		// Returns null rather than a default when no constant has the id.
		for(ScenicModuleType item : ScenicModuleType.values()){
			if(item.getId()==id){
				return item;
			}
		}
		return null;
	} 

	
}
