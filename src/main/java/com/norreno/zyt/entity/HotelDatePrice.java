/*
 * Holds one hotel room's price for a single date, linked to the hotel and room by ids, together
 * with a price name, breakfast text, room count and data-type code, as a serializable bean. Every
 * field starts as null and is set independently. Only the data-type code setter changes its input
 * before storing it.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class HotelDatePrice implements Serializable
{
    private static final long serialVersionUID = 4171516875414843491L;

    private Integer id;

	private Integer hotelId;

	private String priceName;
	
	private String roomBreakFast;

	private String hoteldatatypeNum;

	private Date hoteldate;

	/**
	 * BigDecimal keeps the price as an exact decimal, avoiding the binary rounding a double would
	 * bring.
	 */
	private BigDecimal hotelprice;

	private Integer hotelRoomId;
	
	private Integer roomCount;

	public String getPriceName()
	{
		return priceName;
	}

	public void setPriceName(String priceName)
	{
		this.priceName = priceName;
	}

	public String getRoomBreakFast()
	{
		return roomBreakFast;
	}

	public void setRoomBreakFast(String roomBreakFast)
	{
		this.roomBreakFast = roomBreakFast;
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Integer getRoomCount()
	{
		return roomCount;
	}

	public void setRoomCount(Integer roomCount)
	{
		this.roomCount = roomCount;
	}

	public Integer getHotelId()
	{
		return hotelId;
	}

	public void setHotelId(Integer hotelId)
	{
		this.hotelId = hotelId;
	}

	public String getHoteldatatypeNum()
	{
		return hoteldatatypeNum;
	}

	/**
	 * Trims surrounding whitespace, so " A1 " is stored as "A1"; null passes through instead of
	 * throwing.
	 */
	public void setHoteldatatypeNum(String hoteldatatypeNum)
	{
		this.hoteldatatypeNum = hoteldatatypeNum == null ? null : hoteldatatypeNum.trim();
	}

	public Date getHoteldate()
	{
		return hoteldate;
	}

	public void setHoteldate(Date hoteldate)
	{
		this.hoteldate = hoteldate;
	}

	public BigDecimal getHotelprice()
	{
		return hotelprice;
	}

	public void setHotelprice(BigDecimal hotelprice)
	{
		this.hotelprice = hotelprice;
	}

	public Integer getHotelRoomId()
	{
		return hotelRoomId;
	}

	public void setHotelRoomId(Integer hotelRoomId)
	{
		this.hotelRoomId = hotelRoomId;
	}

}
