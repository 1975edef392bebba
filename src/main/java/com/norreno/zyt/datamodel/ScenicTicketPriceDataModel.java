/*
 * Fetches the ticket prices of one scene and reports them to the UpdateListener. loadData posts
 * the scene id with a page number and size. Volley then calls onResponse, which parses the list
 * out of the response wrapper, or onErrorResponse, which forwards the error.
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
import com.norreno.zyt.entity.SceneTicketPrice;

import java.util.List;

/**
 *
 * (获取景点的门票)
 *
 */
public class ScenicTicketPriceDataModel extends BaseDataModel {
	private UpdateListener<List<SceneTicketPrice>> updateListener;

	public ScenicTicketPriceDataModel setUpdateListener(
			UpdateListener<List<SceneTicketPrice>> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Runs first, so it happens even when parsing throws.
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<List<SceneTicketPrice>>> typeRef = new TypeReference<ClientJsonResp<List<SceneTicketPrice>>>() {};
			ClientJsonResp<List<SceneTicketPrice>> cl = JSON.parseObject(response, typeRef);
			if (cl != null && cl.getCode() == 0) {
				// Although the request is paged, the page count is not read from the response; -1
				// is passed instead.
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

	public void loadData(String sceneId,Integer pageNumber, Integer pageSize) {
		String url = "http://www.travel-guide.example/api/scene/sceneTicketPrices";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// The scene id goes out under the lowercase name sceneno; toString on a null page number
		// or size throws before posting.
		paramUtil.addParam("sceneno", sceneId).addParam("pageNumber", pageNumber.toString()).addParam("pageSize", pageSize.toString());
		post(url, paramUtil);
	}
}
