/*
 * Serializable holder for one flight's identity, airline, aircraft, times and airports, plus its
 * list of fare entries. Times and airports stay as text with no parsing. The fare list starts
 * empty, so a fresh instance can be iterated or appended to without a null check.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个航班及其舱位价格. ticketMsgs 不为 null.
 */
public class FlightNo implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading back previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	private String guid;
	private String flightNo;
	private String airCompanyName;
	private String airlineCode;
	private String airliner;
	/**
	 * takeOffTime and arriveTime are strings; nothing here parses them or checks that arrival
	 * follows take-off.
	 */
	private String takeOffTime;
	private String arriveTime;
	private String dport;
	private String aport;
	/**
	 * getTicketMsgs returns this same list rather than a copy, so adding to the returned list
	 * changes this flight; setTicketMsgs swaps in the given list as is, so the empty starting list
	 * holds only until it is called.
	 */
	private List<TicketMsg> ticketMsgs = new ArrayList<TicketMsg>();

	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getAirCompanyName() {
		return airCompanyName;
	}
	public void setAirCompanyName(String airCompanyName) {
		this.airCompanyName = airCompanyName;
	}
	public String getAirlineCode() {
		return airlineCode;
	}
	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}
	public String getAirliner() {
		return airliner;
	}
	public void setAirliner(String airliner) {
		this.airliner = airliner;
	}
	public String getTakeOffTime() {
		return takeOffTime;
	}
	public void setTakeOffTime(String takeOffTime) {
		this.takeOffTime = takeOffTime;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getDport() {
		return dport;
	}
	public void setDport(String dport) {
		this.dport = dport;
	}
	public String getAport() {
		return aport;
	}
	public void setAport(String aport) {
		this.aport = aport;
	}
	public List<TicketMsg> getTicketMsgs() {
		return ticketMsgs;
	}
	public void setTicketMsgs(List<TicketMsg> ticketMsgs) {
		this.ticketMsgs = ticketMsgs;
	}
}
