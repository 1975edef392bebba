/*
 * Models the JSON envelope of API replies as a generic bean: a status code, a message, an optional
 * token, a payload of type T in either response or obj, and paging counters. Parsers fill it by
 * property name through the setters, and boxed paging fields stay null when the reply leaves them
 * out.
 */
package com.norreno.zyt.contants;

/**
 * 接口返回的统一结构，code为0表示成功
 */
public class ClientJsonResp<T> {

	/**
	 * A primitive int, so a reply with no code reads as 0, the same as success.
	 */
	private int code;
	private String msg;
	private String token;
	private T response;
	private T obj;
	private Integer pageCount;
	private Integer rowCount;
	private Integer pageNo;
	private Integer pageSize;
	private Integer totalCount;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
}
