/*
 * A serializable pair of flight-number lists, one for the outward leg and one for the return. Both
 * stay null until set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.util.List;

public class FlightSAD  implements  Serializable{
	
	
	/**
	 * A fixed id keeps serialized forms compatible while it is unchanged; editing it stops older
	 * serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -5759509742859605605L;
	private List<FlightNo> outward;
	private List<FlightNo> backTracking;
	
	public List<FlightNo> getOutward() {
		return outward;
	}
	public void setOutward(List<FlightNo> outward) {
		this.outward = outward;
	}
	public List<FlightNo> getBackTracking() {
		return backTracking;
	}
	public void setBackTracking(List<FlightNo> backTracking) {
		this.backTracking = backTracking;
	}
	
	

}
