/*
 * Holds one flight segment's carrier, flight number, departure and arrival airports, cities and
 * terminals, stop, timing, and shared-flight and different-port details as a serializable value
 * object filled through setters. Most accessors store and return fields as given. The takeoff and
 * arrival time getters cut off any fractional-second suffix, and the terminal getters turn null
 * into an empty string. The two time-description getters derive an hour-minute slice from the
 * cleaned time instead of returning their stored fields. toString prints the raw stored fields, so
 * its time and description values can differ from what the getters return.
 */
package com.norreno.zyt.entity;

import com.norreno.zyt.utils.StringUtil;

import java.io.Serializable;

/**
 * 航班详情信息.
 */
public class FlightSegmentInfo implements Serializable
{
    /**
     * Fixed serialization id: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1994698179438123667L;

    /**
     * 航空公司代码.
     */
    private String airCompanyCode;

    /**
     * 航空公司名.
     */
    private String airCompanyName;

    /**
     * 航班号.
     */
    private String flightNo;

    /**
     * 起飞机场代码.
     */
    private String takeoffAirportCode;

    /**
     * 起飞机场名.
     */
    private String takeoffAirportName;

    /**
     * 起飞城市代码.
     */
    private String takeoffCityCode;

    /**
     * 起飞城市名.
     */
    private String takeoffCityName;

    /**
     * 到达机场代码.
     */
    private String arrivalAirportCode;

    /**
     * 到达机场名.
     */
    private String arrivalAirportName;

    /**
     * 到达城市代码.
     */
    private String arrivalCityCode;

    /**
     * 到达城市名.
     */
    private String arrivalCityName;

    /**
     * 经停机场代码.
     */
    private String stopAirport;

    /**
     * 经停机场名.
     */
    private String stopAirportName;

    /**
     * 经停时长.
     */
    private String stopTime;

    /**
     * 出发时间.
     */
    private String takeoffTime;

    /**
     * 到达时间.
     */
    private String arrivalTime;

    /**
     * 出发日期相对于预订日期的天数.
     */
    private int takeoffSpanDays;

    /**
     * 到达日期相对于预订日期的天数.
     */
    private int arrivalSpanDays;

    /**
     * 航线方向.
     */
    private int airDirection;

    /**
     * 是否共享航班.
     */
    private int isShareFlight;

    /**
     * 是否异地起降.
     */
    private int isDifferentPort;

    /**
     * 航班类型.
     */
    private String flightType;

    /**
     * 总的飞行时间.
     */
    private String flyTime;

    /**
     * 起飞航站楼.
     */
    private String takeoffTerminal;

    /**
     * 到达航站楼.
     */
    private String arrivalTerminal;

    /**
     * 共享航班.
     */
    private String shareFlight;

    /**
     * 异地起降需要换乘城市代码.
     */
    private String diffCityCode;

    /**
     * 异地起降需要换乘城市名.
     */
    private String diffCityName;

    /**
     * 转机停留时间.
     */
    private String transferStopTime;

    /**
     * 仓位信息.
     */
    private String unableCabinKey;

    /**
     * 起飞时间描述.
     */
    private String takeoffTimeDesc;

    /**
     * 到达时间描述.
     */
    private String arrivalTimeDesc;

    /**
     * Only stored, returned and printed by toString; no getter here derives anything from it.
     */
    private Airliner airliner;

    public Airliner getAirliner()
    {
        return airliner;
    }

    public void setAirliner(Airliner airliner)
    {
        this.airliner = airliner;
    }

    public String getAirCompanyCode()
    {
        return airCompanyCode;
    }

    public void setAirCompanyCode(String airCompanyCode)
    {
        this.airCompanyCode = airCompanyCode;
    }

    public String getAirCompanyName()
    {
        return airCompanyName;
    }

    public void setAirCompanyName(String airCompanyName)
    {
        this.airCompanyName = airCompanyName;
    }

    public String getFlightNo()
    {
        return flightNo;
    }

    public void setFlightNo(String flightNo)
    {
        this.flightNo = flightNo;
    }

    public String getTakeoffAirportCode()
    {
        return takeoffAirportCode;
    }

    public void setTakeoffAirportCode(String takeoffAirportCode)
    {
        this.takeoffAirportCode = takeoffAirportCode;
    }

    public String getTakeoffAirportName()
    {
        return takeoffAirportName;
    }

    public void setTakeoffAirportName(String takeoffAirportName)
    {
        this.takeoffAirportName = takeoffAirportName;
    }

    public String getTakeoffCityCode()
    {
        return takeoffCityCode;
    }

    public void setTakeoffCityCode(String takeoffCityCode)
    {
        this.takeoffCityCode = takeoffCityCode;
    }

    public String getTakeoffCityName()
    {
        return takeoffCityName;
    }

    public void setTakeoffCityName(String takeoffCityName)
    {
        this.takeoffCityName = takeoffCityName;
    }

    public String getArrivalAirportCode()
    {
        return arrivalAirportCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode)
    {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public String getArrivalAirportName()
    {
        return arrivalAirportName;
    }

    public void setArrivalAirportName(String arrivalAirportName)
    {
        this.arrivalAirportName = arrivalAirportName;
    }

    public String getArrivalCityCode()
    {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode)
    {
        this.arrivalCityCode = arrivalCityCode;
    }

    public String getArrivalCityName()
    {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName)
    {
        this.arrivalCityName = arrivalCityName;
    }

    public String getStopAirport()
    {
        return stopAirport;
    }

    public void setStopAirport(String stopAirport)
    {
        this.stopAirport = stopAirport;
    }

    public String getStopAirportName()
    {
        return stopAirportName;
    }

    public void setStopAirportName(String stopAirportName)
    {
        this.stopAirportName = stopAirportName;
    }

    public String getStopTime()
    {
        return stopTime;
    }

    public void setStopTime(String stopTime)
    {
        this.stopTime = stopTime;
    }

    /**
     * Keeps only the text before the first dot, so a value shaped like "yyyy-MM-dd HH:mm:ss.0"
     * comes back as "yyyy-MM-dd HH:mm:ss". A value with no dot is returned whole, and one that
     * StringUtil.empty reports as empty is returned as stored without splitting.
     */
    public String getTakeoffTime()
    {
        // The dot is escaped because split takes a regular expression, and a bare "." would match
        // every character.
        return StringUtil.empty(takeoffTime) ? takeoffTime : takeoffTime.split("\\.")[0];
    }

    public void setTakeoffTime(String takeoffTime)
    {
        this.takeoffTime = takeoffTime;
    }

    /**
     * Same dot-stripping as getTakeoffTime, applied to the arrival time.
     */
    public String getArrivalTime()
    {
        return StringUtil.empty(arrivalTime) ? arrivalTime : arrivalTime.split("\\.")[0];
    }

    public void setArrivalTime(String arrivalTime)
    {
        this.arrivalTime = arrivalTime;
    }

    /**
     * Defaults to 0 when never set, because the field is a primitive int.
     */
    public int getTakeoffSpanDays()
    {
        return takeoffSpanDays;
    }

    public void setTakeoffSpanDays(int takeoffSpanDays)
    {
        this.takeoffSpanDays = takeoffSpanDays;
    }

    public int getArrivalSpanDays()
    {
        return arrivalSpanDays;
    }

    public void setArrivalSpanDays(int arrivalSpanDays)
    {
        this.arrivalSpanDays = arrivalSpanDays;
    }

    public int getAirDirection()
    {
        return airDirection;
    }

    public void setAirDirection(int airDirection)
    {
        this.airDirection = airDirection;
    }

    public int getIsShareFlight()
    {
        return isShareFlight;
    }

    public void setIsShareFlight(int isShareFlight)
    {
        this.isShareFlight = isShareFlight;
    }

    public int getIsDifferentPort()
    {
        return isDifferentPort;
    }

    public void setIsDifferentPort(int isDifferentPort)
    {
        this.isDifferentPort = isDifferentPort;
    }

    public String getFlightType()
    {
        return flightType;
    }

    public void setFlightType(String flightType)
    {
        this.flightType = flightType;
    }

    public String getFlyTime()
    {
        return flyTime;
    }

    public void setFlyTime(String flyTime)
    {
        this.flyTime = flyTime;
    }

    /**
     * Null is returned as an empty string so callers can display or concatenate it directly; the
     * stored field still holds null, and toString shows it as null.
     */
    public String getTakeoffTerminal()
    {
        return takeoffTerminal == null ? "" : takeoffTerminal;
    }

    public void setTakeoffTerminal(String takeoffTerminal)
    {
        this.takeoffTerminal = takeoffTerminal;
    }

    /**
     * Same null-to-empty rule as getTakeoffTerminal.
     */
    public String getArrivalTerminal()
    {
        return arrivalTerminal == null ? "" : arrivalTerminal;
    }

    public void setArrivalTerminal(String arrivalTerminal)
    {
        this.arrivalTerminal = arrivalTerminal;
    }

    public String getShareFlight()
    {
        return shareFlight;
    }

    public void setShareFlight(String shareFlight)
    {
        this.shareFlight = shareFlight;
    }

    public String getDiffCityCode()
    {
        return diffCityCode;
    }

    public void setDiffCityCode(String diffCityCode)
    {
        this.diffCityCode = diffCityCode;
    }

    public String getDiffCityName()
    {
        return diffCityName;
    }

    public void setDiffCityName(String diffCityName)
    {
        this.diffCityName = diffCityName;
    }

    public String getTransferStopTime()
    {
        return transferStopTime;
    }

    public void setTransferStopTime(String transferStopTime)
    {
        this.transferStopTime = transferStopTime;
    }

    public String getUnableCabinKey()
    {
        return unableCabinKey;
    }

    public void setUnableCabinKey(String unableCabinKey)
    {
        this.unableCabinKey = unableCabinKey;
    }

    /**
     * Ignores the stored takeoffTimeDesc and takes characters 10 to 15 of the cleaned takeoff
     * time. For "yyyy-MM-dd HH:mm:ss" that is " HH:mm", including a leading space. A cleaned time
     * shorter than 16 characters makes substring throw StringIndexOutOfBoundsException, and a null
     * takeoff time ends in a NullPointerException.
     */
    public String getTakeoffTimeDesc()
    {
        return getTakeoffTime().substring(10, 16);
    }

    /**
     * The value stored here is read by neither description getter; only toString prints it.
     */
    public void setTakeoffTimeDesc(String takeoffTimeDesc)
    {
        this.takeoffTimeDesc = takeoffTimeDesc;
    }

    /**
     * Same 10-to-16 slice as getTakeoffTimeDesc, taken from the cleaned arrival time, with the
     * same exceptions for short or null input.
     */
    public String getArrivalTimeDesc()
    {
        return getArrivalTime().substring(10, 16);
    }

    public void setArrivalTimeDesc(String arrivalTimeDesc)
    {
        this.arrivalTimeDesc = arrivalTimeDesc;
    }

    /**
     * Prints raw fields, so times keep their fractional suffix, null terminals print as null, and
     * the description fields show what was set rather than what the getters derive.
     */
    @Override
    public String toString()
    {
        return "FlightSegmentInfo [airCompanyCode=" + airCompanyCode + ", airCompanyName=" + airCompanyName + ", flightNo=" + flightNo + ", takeoffAirportCode="
                + takeoffAirportCode + ", takeoffAirportName=" + takeoffAirportName + ", takeoffCityCode=" + takeoffCityCode + ", takeoffCityName=" + takeoffCityName
                + ", arrivalAirportCode=" + arrivalAirportCode + ", arrivalAirportName=" + arrivalAirportName + ", arrivalCityCode=" + arrivalCityCode
                + ", arrivalCityName=" + arrivalCityName + ", stopAirport=" + stopAirport + ", stopAirportName=" + stopAirportName + ", stopTime=" + stopTime
                + ", takeoffTime=" + takeoffTime + ", arrivalTime=" + arrivalTime + ", takeoffTimeDesc=" + takeoffTimeDesc + ", arrivalTimeDesc=" + arrivalTimeDesc
                + ", takeoffSpanDays=" + takeoffSpanDays + ", arrivalSpanDays=" + arrivalSpanDays + ", airDirection=" + airDirection + ", isShareFlight=" + isShareFlight
                + ", isDifferentPort=" + isDifferentPort + ", flightType=" + flightType + ", flyTime=" + flyTime + ", takeoffTerminal=" + takeoffTerminal
                + ", arrivalTerminal=" + arrivalTerminal + ", shareFlight=" + shareFlight + ", diffCityCode=" + diffCityCode + ", diffCityName=" + diffCityName
                + ", transferStopTime=" + transferStopTime + ", unableCabinKey=" + unableCabinKey + ", airliner=" + airliner + "]";
    }
}
