/*
 * Maps guest kinds to an id and a display label, with a lookup by id and views of all constants as
 * a list, a name array and two ordered maps, one name-to-id and one id-to-name.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum GuestType {

	Adult(1, "成人"),

	Children(2, "儿童");

	private int id;
	private String name;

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

	private GuestType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Unknown ids fall back to Adult, so getCategory(7) returns Adult just as getCategory(1) does.
	 */
	public static GuestType getCategory(int id) {
		switch (id) {
			case 1 :
				return Adult;

			case 2 :
				return Children;

			default :
				return Adult;
		}
	}

	public static List<GuestType> getAll() {
		List<GuestType> EGuestTypeList = new ArrayList<GuestType>();
		EGuestTypeList.add(Adult);
		EGuestTypeList.add(Children);

		return EGuestTypeList;
	}

	/**
	 * 获取所有名称
	 * 
	 * @return String[]
	 */
	public static String[] getCategoryNameArys() {
		// Each values() call returns a fresh array in declaration order, so the result holds
		// Adult's name first and then Children's.
		String[] ary = new String[GuestType.values().length];

		for (int i = 0; i < GuestType.values().length; i++)
			ary[i] = GuestType.values()[i].getName();

		return ary;
	}

	public static Map<String, Integer> getCategoryNameMap() {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		for (GuestType val : GuestType.values()) {
			// Keys are display names, so two constants sharing a name would leave only the later
			// id.
			map.put(val.getName(), val.getId());

		}

		return map;
	}

	
	/**
	 * 宾客类型
	 */
	public static Map<Integer, String> getCategory() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		map.put(Adult.getId(), Adult.getName());
		map.put(Children.getId(), Children.getName());
		return map;
	}

}
