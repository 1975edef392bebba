/*
 * A mutable description of one flight offer: carrier, departure and arrival times kept as both a
 * display form and a raw form, airports and terminals, transfer details, a fare split into ticket
 * price and taxes, a visa flag, remaining tickets and a list of segments. The setters only store
 * values. The terminal getters are the only accessors that change what they return, mapping null
 * to an empty string.
 */
package com.norreno.zyt.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班信息
 */
public class FlightInterModel {
	private String airCompanyName;//航空公司
	private String airCompanyCode;//航空公司code
	/**
	 * The display and raw times are separate strings, so setting one never updates the other;
	 * callers must keep each pair in step.
	 */
	private String takeOffTime;//起飞显示时间
	private String takeOffTimeStr;//起飞原始时间
	private String arriveTime;//到达显示时间
	private String arriveTimeStr;//到达原始时间
	private String dPort;//起飞机场
	private String aPort;//到达机场
	private String changePort; //转机机场
	private String changeCity;//转机城市
	/**
	 * A primitive that defaults to 0 when never set, which reads the same as a direct flight.
	 */
	private int noStop;//经停次数
	private String flyTime;//飞行时长
	/**
	 * Both amounts are null until set, and this class never adds them together; a caller that sums
	 * price and taxPrice needs both to be non-null.
	 */
	private BigDecimal price ; //票面价格
	private BigDecimal taxPrice ; //燃油费，机建费
	private String guid ;
	private String takeoffTerminal;//起飞航站楼
	private String arriveTerminal;//到达航站楼
	private String transferStopTime;//经停时间
	/**
	 * Starts at 0; this class gives no meaning to any other value and only stores and returns it.
	 */
	private int isVisa=0; //是否是需要签证的
	private String visaCountryName;//签证国家名称
	/**
	 * Defaults to 0, so an offer whose remaining-ticket count was never filled in looks sold out.
	 */
	private int ticketNum=0;//余票数
	/**
	 * Starts empty, so the getter returns non-null unless setLsInterFlightLists is given null.
	 */
	private List<FlightSegmentInfo> lsInterFlightLists=new ArrayList<FlightSegmentInfo>();//航段集合
	
	public String getAirCompanyName() {
		return airCompanyName;
	}
	public void setAirCompanyName(String airCompanyName) {
		this.airCompanyName = airCompanyName;
	}
	public String getAirCompanyCode() {
		return airCompanyCode;
	}
	public void setAirCompanyCode(String airCompanyCode) {
		this.airCompanyCode = airCompanyCode;
	}
	public String getTakeOffTime() {
		return takeOffTime;
	}
	public void setTakeOffTime(String takeOffTime) {
		this.takeOffTime = takeOffTime;
	}
	public String getTakeOffTimeStr() {
		return takeOffTimeStr;
	}
	public void setTakeOffTimeStr(String takeOffTimeStr) {
		this.takeOffTimeStr = takeOffTimeStr;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getArriveTimeStr() {
		return arriveTimeStr;
	}
	public void setArriveTimeStr(String arriveTimeStr) {
		this.arriveTimeStr = arriveTimeStr;
	}
	
	/**
	 * The accessor names keep the field's lowercase second letter, as in getdPort and getaPort;
	 * renaming them changes the bean property names derived from these getters.
	 */
	public String getdPort() {
		return dPort;
	}
	public void setdPort(String dPort) {
		this.dPort = dPort;
	}
	public String getaPort() {
		return aPort;
	}
	public void setaPort(String aPort) {
		this.aPort = aPort;
	}
	public String getChangePort() {
		return changePort;
	}
	public void setChangePort(String changePort) {
		this.changePort = changePort;
	}
	public String getChangeCity() {
		return changeCity;
	}
	public void setChangeCity(String changeCity) {
		this.changeCity = changeCity;
	}
	
	public String getTakeoffTerminal() {
		// Returns an empty string for an unset terminal, so string concatenation shows nothing
		// instead of the text "null".
		return takeoffTerminal==null?"":takeoffTerminal;
	}
	public void setTakeoffTerminal(String takeoffTerminal) {
		this.takeoffTerminal = takeoffTerminal;
	}
	public String getArriveTerminal() {
		// Same rule as the departure terminal: null is read back as an empty string.
		return arriveTerminal==null?"":arriveTerminal;
	}
	public void setArriveTerminal(String arriveTerminal) {
		this.arriveTerminal = arriveTerminal;
	}
	public int getNoStop() {
		return noStop;
	}
	public void setNoStop(int noStop) {
		this.noStop = noStop;
	}
	public String getFlyTime() {
		return flyTime;
	}
	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getTaxPrice() {
		return taxPrice;
	}
	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getTransferStopTime() {
		return transferStopTime;
	}
	public void setTransferStopTime(String transferStopTime) {
		this.transferStopTime = transferStopTime;
	}
	
	public int getIsVisa() {
		return isVisa;
	}
	public void setIsVisa(int isVisa) {
		this.isVisa = isVisa;
	}
	
	public String getVisaCountryName() {
		return visaCountryName;
	}
	public void setVisaCountryName(String visaCountryName) {
		this.visaCountryName = visaCountryName;
	}
	public int getTicketNum() {
		return ticketNum;
	}
	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}
	public List<FlightSegmentInfo> getLsInterFlightLists() {
		return lsInterFlightLists;
	}
	public void setLsInterFlightLists(List<FlightSegmentInfo> lsInterFlightLists) {
		this.lsInterFlightLists = lsInterFlightLists;
	}
	
	
}
