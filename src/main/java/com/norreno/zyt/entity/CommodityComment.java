/*
 * Mutable holder for one product review; createTime and grade are boxed, so they read as null, not
 * 0, until set.
 */
package com.norreno.zyt.entity;

/**
 * 商品评价. createTime 为毫秒数.
 */
public class CommodityComment {
	private String userName;
	private Long createTime;
	private String content;
	/**
	 * grade has no range check here; any Integer, including null, is accepted.
	 */
	private Integer grade;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
}
