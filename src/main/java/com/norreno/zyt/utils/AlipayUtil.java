/*
 * Builds an order string from OrderPayInfo, runs the Alipay PayTask on a new thread, then returns
 * to the UI thread to record the outcome. On a success status it posts the trade number and raw
 * result to the server through APIUtil.alipayReturn. Whatever the outcome, it then opens
 * PayResultActivity with the updated order info. pay and payByShop differ only in the added
 * order_type field.
 */
package com.norreno.zyt.utils;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.norreno.zyt.activity.pay.PayResultActivity;
import com.norreno.zyt.entity.OrderPayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付：把订单交给收银台，付款成功时通知服务器，结果写入订单后打开支付结果页
 */
public class AlipayUtil {

	private final Activity activity;
	private final OrderPayInfo orderPayInfo;

	private AlipayUtil(Activity activity, OrderPayInfo orderPayInfo) {
		this.activity = activity;
		this.orderPayInfo = orderPayInfo;
	}

	public static AlipayUtil getNewInstance(Activity activity, OrderPayInfo orderPayInfo) {
		return new AlipayUtil(activity, orderPayInfo);
	}

	public void pay() {
		pay("out_trade_no=\"" + orderPayInfo.getTradeNo() + "\"");
	}

	/**
	 * 商城订单
	 */
	public void payByShop() {
		pay("out_trade_no=\"" + orderPayInfo.getTradeNo() + "\"&order_type=\"SHOP\"");
	}

	private void pay(String tradeInfo) {
		// Example: trade number T1, subject S, body B and price 9.9 give
		// out_trade_no="T1"&subject="S"&body="B"&total_fee="9.9".
		final String orderInfo = tradeInfo + "&subject=\"" + orderPayInfo.getSubject() + "\"&body=\"" + orderPayInfo.getBody()
				+ "\"&total_fee=\"" + orderPayInfo.getPrice() + "\"";
		// 收银台不能在主线程调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This call returns the result string only once payment ends, so the worker thread
				// waits here.
				final String result = new PayTask(activity).pay(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only a result string that begins with this status prefix counts as
						// success; any other result is marked as failure.
						orderPayInfo.setResultMsg(result.startsWith("resultStatus={9000}") ? "支付成功" : "支付失败");
						if (result.startsWith("resultStatus={9000}")) {
							// 支付成功后通知服务器，订单改为已付款
							Map<String, String> params = new HashMap<String, String>();
							params.put("out_trade_no", orderPayInfo.getTradeNo());
							params.put("result", result);
							APIUtil.alipayReturn(HttpClientUtil.getNewInstance(), params, new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
								}
							});
						}
						// Started whatever the outcome, without waiting for the server
						// notification to answer.
						activity.startActivity(new Intent(activity, PayResultActivity.class).putExtra("pay_order_info", orderPayInfo));
					}
				});
			}
		}).start();
	}
}
