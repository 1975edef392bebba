/*
 * Fetches one page of travel-guide entries for a scene and hands them, with the server's page
 * count, to an UpdateListener. loadData builds the sceneNo, pageNo and pageSize parameters and
 * posts them. The result comes back through onResponse or onErrorResponse, the Volley success and
 * error callbacks, and each of them reports to the listener.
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
import com.norreno.zyt.entity.SceneTrave;

import java.util.List;

/**
 *
 * (攻略列表)
 *
 */
public class SceneTravelInfosDataModel extends BaseDataModel {
	/**
	 * Receives both results and errors; no callback checks it for null, so set it before calling
	 * loadData.
	 */
	private UpdateListener<List<SceneTrave>> updateListener;

	public SceneTravelInfosDataModel setUpdateListener(
			UpdateListener<List<SceneTrave>> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Runs before parsing, so it happens even when the body fails to parse.
			this.finishRequestStatus();
			// The anonymous subclass keeps the nested generic type, so fastjson builds SceneTrave
			// items inside the wrapper.
			TypeReference<ClientJsonResp<List<SceneTrave>>> typeRef = new TypeReference<ClientJsonResp<List<SceneTrave>>>() {};
			ClientJsonResp<List<SceneTrave>> cl = JSON.parseObject(response, typeRef);
			if (cl != null && cl.getCode() == 0) {
				updateListener.update(cl.getResponse(), cl.getPageCount());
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

	public void loadData(String sceneNo,Integer pageNumber, Integer pageSize) {
		String url = "http://www.travel-guide.example/api/scene/getSceneTravelInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		post(url, paramUtil);
	}
}
