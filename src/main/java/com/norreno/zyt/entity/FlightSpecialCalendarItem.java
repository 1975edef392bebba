/*
 * Pairs a day value with that day's lowest price; dayNo is public, so it can be used directly or
 * through its accessors, and minPrice stays null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class FlightSpecialCalendarItem implements Serializable
{
    private static final long serialVersionUID = -7479680011274524193L;

    /**
     * 日期.
     */
	public String dayNo;
	
	/**
	 * 最低价格.
	 */
	private Double minPrice;

	public String getDayNo()
    {
        return dayNo;
    }

    public void setDayNo(String dayNo)
    {
        this.dayNo = dayNo;
    }

    public Double getMinPrice()
    {
        return minPrice;
    }

    public void setMinPrice(Double minPrice)
    {
        this.minPrice = minPrice;
    }
}
