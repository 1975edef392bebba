/*
 * Lists scenic-area ticket kinds with ids and labels, plus a lookup from id.
 */
package com.norreno.zyt.contants;

/**
 * 景区门票类型
 * @ClassName: ScenicTicketType 
 */
public enum ScenicTicketType {

	ADULT(1,"成人票"),
	CHILDREN(2,"儿童票"),
	OTHER(3,"其他");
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

	private ScenicTicketType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Scans values() in order; an unknown id such as 0 or 4 falls back to ADULT rather than null.
	 */
	public static ScenicTicketType getCategory(int id) {
		for (ScenicTicketType item : ScenicTicketType.values()) {
			if (item.getId() == id) {
				return item;
			}
		}
		return ADULT;
	}
}
