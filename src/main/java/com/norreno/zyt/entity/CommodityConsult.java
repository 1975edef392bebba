/*
 * Mutable holder for one product question with its answer: who asked, when, who replied and the
 * reply text, each stored as given.
 */
package com.norreno.zyt.entity;

/**
 * 商品咨询及回复. consultTime 为毫秒数.
 */
public class CommodityConsult {
	private String userNickname;
	/**
	 * Boxed Long, so an unset time reads as null, and unboxing it throws NullPointerException.
	 */
	private Long consultTime;
	private String replyer;
	private String replyContent;

	public String getUserNickname() {
		return userNickname;
	}
	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
	public Long getConsultTime() {
		return consultTime;
	}
	public void setConsultTime(Long consultTime) {
		this.consultTime = consultTime;
	}
	public String getReplyer() {
		return replyer;
	}
	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
