/*
 * Pairs each payment record status with an id and a label, and builds an id-to-label map once at
 * class load.
 */
package com.norreno.zyt.contants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付明细状态
 * 
 * @ClassName: PayStatusType
 */
public enum PayStatusType {
	PAY(0, "已支付"), NOT_PAY(1, "未支付"), CLOSE(3, "交易关闭"), SUCCESS(2, "交易成功"), CONFIRM(4, "支付结果确认中");


	private Integer id;
	private String name;
	private static Map<Integer, String> map = new LinkedHashMap<Integer, String>();

	static {
		// Declaration order puts SUCCESS (2) after CLOSE (3), so map keys iterate as 0, 1, 3, 2,
		// 4.
		for (PayStatusType payRecordStatus : PayStatusType.values())
			map.put(payRecordStatus.getId(), payRecordStatus.getName());
	}

	/**
	 * Linear scan over the constants; an unmatched id such as 5 yields null.
	 */
	public static String getEnumName(int orderStatus) {
		for (PayStatusType item : PayStatusType.values()) {
			if (item.getId().intValue() == orderStatus) {
				return item.getName();
			}
		}
		return null;
	}

	private PayStatusType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static Map<Integer, String> getCategory() {
		return map;
	}
}
