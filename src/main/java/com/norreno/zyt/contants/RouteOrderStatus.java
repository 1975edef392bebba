/*
 * Defines route order statuses with ids 0 to 11 and labels. They are exposed through an id lookup,
 * a list built per call and two prebuilt id-to-label maps: one covering every status and a
 * narrower one for users. The static block fills the maps once, after the constants exist, and
 * holds the labels as they were then, so a later setName does not reach them.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路订单状态
 * 
 * @ClassName: RouteOrderStatus
 */
public enum RouteOrderStatus {
	NOT_PAY(0, "未支付"), 
	PAYED(1, "已支付"), 
	REFUND(2, "申请退款"), 
	AGREED_REFUND(3, "同意退款"), 
	HAD_REFUND(4, "完成退款"), 
	CANCEL(5,"取消"),
	NOConfirm(6,"未确认"), 
	COMPLETED(7, "线下完成"), 
	BELOW_PAY(8, "线下支付"), 
	BELOWCOMPLETE(9, "出游完成"),
	DELETE(10, "对用户隐藏"), 
	FAIL_REFUND(11, "退款失败");
	
	/**
	 * Insertion-ordered map of all twelve statuses, keyed 0 through 11.
	 */
	static Map<Integer, String> mapPartner = new LinkedHashMap<Integer, String>();
	
	/**
	 * Same as mapPartner except that DELETE (10) and FAIL_REFUND (11) are never added, so its last
	 * key is 9.
	 */
	static Map<Integer,String> mapForUsers = new LinkedHashMap<Integer, String>();
	
	static{
		mapPartner.put(NOT_PAY.getId(), NOT_PAY.getName());
		mapPartner.put(PAYED.getId(), PAYED.getName());
		mapPartner.put(REFUND.getId(), REFUND.getName());
		mapPartner.put(AGREED_REFUND.getId(), AGREED_REFUND.getName());
		mapPartner.put(HAD_REFUND.getId(), HAD_REFUND.getName());
		mapPartner.put(CANCEL.getId(), CANCEL.getName());
		mapPartner.put(NOConfirm.getId(), NOConfirm.getName());
		mapPartner.put(COMPLETED.getId(), COMPLETED.getName());
		mapPartner.put(BELOW_PAY.getId(), BELOW_PAY.getName());
		mapPartner.put(BELOWCOMPLETE.getId(), BELOWCOMPLETE.getName());
		mapPartner.put(DELETE.getId(), DELETE.getName());
		mapPartner.put(FAIL_REFUND.getId(), FAIL_REFUND.getName());
		
		mapForUsers.put(NOT_PAY.getId(), NOT_PAY.getName());
        mapForUsers.put(PAYED.getId(), PAYED.getName());
		mapForUsers.put(REFUND.getId(), REFUND.getName());
		mapForUsers.put(AGREED_REFUND.getId(), AGREED_REFUND.getName());
		mapForUsers.put(HAD_REFUND.getId(), HAD_REFUND.getName());
		mapForUsers.put(CANCEL.getId(), CANCEL.getName());
		mapForUsers.put(NOConfirm.getId(), NOConfirm.getName());
		mapForUsers.put(COMPLETED.getId(), COMPLETED.getName());
		mapForUsers.put(BELOW_PAY.getId(), BELOW_PAY.getName());
		mapForUsers.put(BELOWCOMPLETE.getId(), BELOWCOMPLETE.getName());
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

	private RouteOrderStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Each case maps one id to its constant. Anything outside 0 to 11, such as 12 or -1, falls to
	 * default and returns NOT_PAY, which the caller cannot tell apart from a real 0.
	 */
	public static RouteOrderStatus getCategory(int id) {
		RouteOrderStatus oderStatus = null;
		switch (id) {
		case 0:
			oderStatus = NOT_PAY;
			break;
		case 1:
			oderStatus = PAYED;
			break;
		case 2:
			oderStatus = REFUND;
			break;
		case 3:
			oderStatus = AGREED_REFUND;
			break;
		case 4:
			oderStatus = HAD_REFUND;
			break;
		case 5:
			oderStatus = CANCEL;
			break;
		case 6:
			oderStatus = NOConfirm;
			break;
		case 7:
			oderStatus = COMPLETED;
			break;
		case 8:
			oderStatus = BELOW_PAY;
			break;
		case 9:
			oderStatus = BELOWCOMPLETE;
			break;
		case 10:
			oderStatus = DELETE;
			break;
		case 11:
			oderStatus = FAIL_REFUND;
			break;
		default:
			oderStatus = NOT_PAY;
		}
		return oderStatus;
	}
	
	/**
	 * Builds a new list on every call with eleven constants; FAIL_REFUND is not added, so the list
	 * differs from both values() and mapPartner.
	 */
	public static List<RouteOrderStatus> getAll() {
		List<RouteOrderStatus> videoSouceList = new ArrayList<RouteOrderStatus>();
		videoSouceList.add(NOT_PAY);
		videoSouceList.add(PAYED);
		videoSouceList.add(REFUND);
		videoSouceList.add(AGREED_REFUND);
		videoSouceList.add(HAD_REFUND);
		videoSouceList.add(CANCEL);
		videoSouceList.add(NOConfirm);
		videoSouceList.add(COMPLETED);
		videoSouceList.add(BELOW_PAY);
		videoSouceList.add(BELOWCOMPLETE);
		videoSouceList.add(DELETE);
		return videoSouceList;
	}
	
	/**
	 * Returns the shared map itself, so changes a caller makes to it are seen by every later
	 * caller.
	 */
	public static Map<Integer, String> getCategory() {
		return mapPartner;
	}
	
	public static Map<Integer, String> getUserMap() {
		return mapForUsers;
	}
}
