/*
 * Groups one hotel room with its per-date prices and its pictures so they move together as a
 * single serializable object. Each list is stored and returned as the same reference that was
 * passed in, so changes made through either side show up here. Both lists stay null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.util.List;

public class HotelRoomModel implements Serializable
{
    private static final long serialVersionUID = 1945884453910184050L;

    /**
     * 对应的酒店房型信息.
     */
	private HotelRoom hotelRoom;
	
	/** 对应的酒店房型日期价格. */
	private List<HotelDatePrice> lsHotelDatePrice;

	/** 对应的酒店房型图片列表. */
	private List<HotelRoomPicture> lsHotelRoomPicture;

	public HotelRoom getHotelRoom()
	{
		return hotelRoom;
	}

	public void setHotelRoom(HotelRoom hotelRoom)
	{
		this.hotelRoom = hotelRoom;
	}

	public List<HotelDatePrice> getLsHotelDatePrice()
	{
		return lsHotelDatePrice;
	}

	public void setLsHotelDatePrice(List<HotelDatePrice> lsHotelDatePrice)
	{
		this.lsHotelDatePrice = lsHotelDatePrice;
	}

	public List<HotelRoomPicture> getLsHotelRoomPicture()
	{
		return lsHotelRoomPicture;
	}

	public void setLsHotelRoomPicture(List<HotelRoomPicture> lsHotelRoomPicture)
	{
		this.lsHotelRoomPicture = lsHotelRoomPicture;
	}
}
