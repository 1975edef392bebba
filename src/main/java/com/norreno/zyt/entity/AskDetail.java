/*
 * Groups one AskInfo, one AskQuestion and a list of LsAllAskInfos into a single object, built
 * either empty and filled by setters or all at once by the three-argument constructor.
 */
package com.norreno.zyt.entity;

import java.util.List;

public class AskDetail {
	
	private AskInfo          askInfo;
	private AskQuestion    askQuestion;
	private List<LsAllAskInfos> lsAllAskInfos;
	public AskInfo getAskInfo() {
		return askInfo;
	}
	public void setAskInfo(AskInfo askInfo) {
		this.askInfo = askInfo;
	}
	public AskQuestion getAskQuestion() {
		return askQuestion;
	}
	public void setAskQuestion(AskQuestion askQuestion) {
		this.askQuestion = askQuestion;
	}
	public List<LsAllAskInfos> getLsAllAskInfos() {
		return lsAllAskInfos;
	}
	public void setLsAllAskInfos(List<LsAllAskInfos> lsAllAskInfos) {
		this.lsAllAskInfos = lsAllAskInfos;
	}
	public AskDetail() {
		super();
	
	}
	public AskDetail(AskInfo askInfo, AskQuestion askQuestion,
			List<LsAllAskInfos> lsAllAskInfos) {
		super();
		// All three values are stored by reference; the list is not copied, so later changes made
		// by the caller show through here.
		this.askInfo = askInfo;
		this.askQuestion = askQuestion;
		this.lsAllAskInfos = lsAllAskInfos;
	}
	@Override
	public String toString() {
		return "AskDetail [askInfo=" + askInfo + ", askQuestion="
				+ askQuestion + ", lsAllAskInfos=" + lsAllAskInfos + "]";
	}
	

}
