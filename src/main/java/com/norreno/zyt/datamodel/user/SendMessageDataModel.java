/*
 * Sends a message to targetUserNo and reports the result to an UpdateListener. Callers set the
 * listener and then call loadData; the overridden Volley callbacks finish the request status and
 * forward success or failure.
 */
package com.norreno.zyt.datamodel.user;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;

public class SendMessageDataModel extends BaseDataModel {

	/**
	 * Must be set before a response arrives, because both callbacks call it without a null check.
	 */
	private UpdateListener<Object> updateListener;

	public SendMessageDataModel setUpdateListener(UpdateListener<Object> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			finishRequestStatus();
			TypeReference<ClientJsonResp<Object>> typeRef = new TypeReference<ClientJsonResp<Object>>() {
			};
			ClientJsonResp<Object> cl = JSON.parseObject(response, typeRef);
			// Only a parsed envelope whose code is 0 counts as success; a null parse or any other
			// code is reported as an error.
			if (cl != null && cl.getCode() == 0) {
				updateListener.update(cl.getResponse(), -1);
			} else {
				updateListener.error(new Exception("接口请求返回的数据失败"));
			}
		} catch (Exception e) {
			// Catches malformed JSON and any exception thrown by update, so the listener may get
			// update followed by error.
			Log.e(getClass().getName(), e.getMessage(), e);
			updateListener.error(e);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(getClass().getName(), error.getMessage(), error);
		finishRequestStatus();
		updateListener.error(error);
	}

	public void loadData(String userNo, String token, String loginName, String targetUserNo, String message,
			Integer type) {
		String url = "http://mls.travel.example/api/msg/sendMessage";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		paramUtil.addParam("accessToken", token);
		paramUtil.addParam("loginName", loginName);
		paramUtil.addParam("targetUserNo", targetUserNo);
		paramUtil.addParam("message", message);
		// The type must be non-null because toString is called on it.
		paramUtil.addParam("type", type.toString());
		post(url, paramUtil);
	}

}
