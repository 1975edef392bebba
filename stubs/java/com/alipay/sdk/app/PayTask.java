/*
 * Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt here): it takes the order
 * string and answers as a cashier that was not paid: resultStatus 6001 (the user left the cashier).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The status this stand-in answers with; no payment is ever made. */
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** @return "resultStatus={..};memo={..};result={order}" as the cashier reports it */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
	}
}
