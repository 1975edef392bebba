/*
 * Serializable holder for one hotel booking: its serial id, creation time, hotel and room, image,
 * stay dates, amount, room count, booker and status. Values are stored unchanged with no checks.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

/**
 * 酒店订单. 时间为毫秒数, orderAmount 为金额文本.
 */
public class HotelOder implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading back previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	private String serialId;
	/**
	 * createDate is a boxed Long and reads null until set, while checkin and checkout are
	 * primitive longs that read 0, so the two kinds of missing value must be tested differently.
	 */
	private Long createDate;
	private String hotelName;
	private String roomName;
	private String image;
	/**
	 * Nothing checks that checkout follows checkin. Nights follow from the difference: for example
	 * a gap of 172800000 ms divided by 86400000 ms per day gives 2.
	 */
	private long checkin;
	private long checkout;
	/**
	 * orderAmount is text rather than a number, so arithmetic needs parsing first, for example new
	 * BigDecimal(orderAmount), which throws on null or non-numeric text.
	 */
	private String orderAmount;
	private int roomQuantity;
	private String bookingMan;
	private String bookingMobile;
	/**
	 * orderStatus is an int with no range or meaning enforced here; unset reads 0.
	 */
	private int orderStatus;

	public String getSerialId() {
		return serialId;
	}
	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public long getCheckin() {
		return checkin;
	}
	public void setCheckin(long checkin) {
		this.checkin = checkin;
	}
	public long getCheckout() {
		return checkout;
	}
	public void setCheckout(long checkout) {
		this.checkout = checkout;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public int getRoomQuantity() {
		return roomQuantity;
	}
	public void setRoomQuantity(int roomQuantity) {
		this.roomQuantity = roomQuantity;
	}
	public String getBookingMan() {
		return bookingMan;
	}
	public void setBookingMan(String bookingMan) {
		this.bookingMan = bookingMan;
	}
	public String getBookingMobile() {
		return bookingMobile;
	}
	public void setBookingMobile(String bookingMobile) {
		this.bookingMobile = bookingMobile;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
}
