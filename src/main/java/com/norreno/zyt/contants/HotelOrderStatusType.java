/*
 * Lists hotel order statuses with ids and labels. A static block copies them into a shared
 * id-to-label map and a list at class load, and these back both the getters and the id lookup.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店相关订单状态
 * 
 * @ClassName: HotelOrderStatusType
 */
public enum HotelOrderStatusType {
	NOT_PAY(0, "未支付"), PAYED(1, "已支付"), REFUND(2, "申请退款"), CANCEL(5, "取消"), AGREED_REFUND(3, "退款中"), COMPLETED(10, "交易完成"), CLOSED(9, "交易关闭");

	private static Map<Integer, String> map = new LinkedHashMap<Integer, String>();
	private static List<HotelOrderStatusType> list = new ArrayList<HotelOrderStatusType>();

	static {
		// Iteration follows declaration order, so map keys come out as 0, 1, 2, 5, 3, 10, 9 rather
		// than sorted.
		for (HotelOrderStatusType hotelOrderType : HotelOrderStatusType.values()) {
			map.put(hotelOrderType.getId(), hotelOrderType.getName());
		}
		list.addAll(Arrays.asList(HotelOrderStatusType.values()));
	}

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

	private HotelOrderStatusType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Map<Integer, String> getMap() {
		return map;
	}

	public static List<HotelOrderStatusType> getList() {
		return list;
	}

	/**
	 * Scans the prebuilt list and returns null for an id with no constant, such as 4.
	 */
	public static HotelOrderStatusType getCategory(int id) {
		for (HotelOrderStatusType status : list) {
			if (status.getId() == id) {
				return status;
			}
		}
		return null;
	}
}
