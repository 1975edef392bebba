/*
 * Serializable holder that carries one payment request and its outcome: an order type, an amount,
 * an item name and description, two trade number strings and a result message. Nothing here checks
 * or links the fields; each is set and read on its own, and every field is null until set.
 */
package com.norreno.zyt.entity;

import com.norreno.zyt.contants.PayOrderType;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 要支付的订单: 类型、金额、商品名、描述和交易号; resultMsg 为支付结果.
 */
public class OrderPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private PayOrderType payOrderType;
	/**
	 * BigDecimal keeps the amount exact in decimal, so 0.10 stays 0.10 rather than a rounded
	 * binary fraction.
	 */
	private BigDecimal price;
	private String subject;
	private String body;
	private String tradeNo;
	private String outTradeNo;
	private String resultMsg;

	public PayOrderType getPayOrderType() {
		return payOrderType;
	}
	public void setPayOrderType(PayOrderType payOrderType) {
		this.payOrderType = payOrderType;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
