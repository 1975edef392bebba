/*
 * Fetches the details of one scene and reports the parsed Scene, or an error, to the
 * UpdateListener set beforehand. loadData posts the scene number, and the answer arrives through
 * onResponse or onErrorResponse, the Volley callbacks.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Scene;

/**
 *
 * (景点详情)
 *
 */
public class ScenicDetailDataModel extends BaseDataModel {
	private UpdateListener<Scene> updateListener;

	public ScenicDetailDataModel setUpdateListener(
			UpdateListener<Scene> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<Scene>> typeRef = new TypeReference<ClientJsonResp<Scene>>() {};
			ClientJsonResp<Scene> cl = JSON.parseObject(response, typeRef);
			// Code 0 marks success; a null parse result or any other code becomes an error with a
			// fixed message.
			if (cl != null && cl.getCode() == 0) {
				updateListener.update(cl.getResponse(), -1);
			} else {
				updateListener.error(new Exception("接口请求返回的数据失败"));
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			updateListener.error(e);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(getClass().getName(), error.getMessage(), error);
		this.finishRequestStatus();
		updateListener.error(error);
	}

	public void loadData(String sceneNo) {
		String url = "http://www.travel-guide.example/api/scene/getSceneDetails";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// The parameter name here is lowercase sceneno, unlike the sceneNo used by the weather and
		// travel-guide requests.
		paramUtil.addParam("sceneno", sceneNo);
		post(url, paramUtil);
	}
}
