/*
 * Describes one service offered by a hotel as a serializable bean: the service name and type, the
 * hotel's id, name and number, a data-type code, and the Tc-suffixed ids. Setters store values as
 * given, except name and hotelName, which are trimmed, with null kept as null.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class HotelService implements Serializable
{
    private static final long serialVersionUID = 4178015790131091828L;

    private Integer id;

	private Integer hotelId;

	private Integer hotelIdTc;

	private String name;
	
	private Integer serviceIdTc;

	private String hotelName;

	private Integer serviceType;

	private String hotelDataTypeNum;

	private String hotelNum;

	public Integer getServiceIdTc()
	{
		return serviceIdTc;
	}

	public void setServiceIdTc(Integer serviceIdTc)
	{
		this.serviceIdTc = serviceIdTc;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		// Only the two name setters trim; setHotelDataTypeNum and setHotelNum store their input
		// untouched. So "  Pool " becomes "Pool" here, but a padded hotel number keeps its spaces.
		this.name = name == null ? null : name.trim();
	}

	public Integer getServiceType()
	{
		return serviceType;
	}

	public void setServiceType(Integer serviceType)
	{
		this.serviceType = serviceType;
	}

	public Integer getHotelId()
	{
		return hotelId;
	}

	public void setHotelId(Integer hotelId)
	{
		this.hotelId = hotelId;
	}

	public Integer getHotelIdTc()
	{
		return hotelIdTc;
	}

	public void setHotelIdTc(Integer hotelIdTc)
	{
		this.hotelIdTc = hotelIdTc;
	}

	public String getHotelName()
	{
		return hotelName;
	}

	public void setHotelName(String hotelName)
	{
		this.hotelName = hotelName == null ? null : hotelName.trim();
	}

	public String getHotelDataTypeNum()
	{
		return hotelDataTypeNum;
	}

	public void setHotelDataTypeNum(String hotelDataTypeNum)
	{
		this.hotelDataTypeNum = hotelDataTypeNum;
	}

	public String getHotelNum()
	{
		return hotelNum;
	}

	public void setHotelNum(String hotelNum)
	{
		this.hotelNum = hotelNum;
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

}
