/*
 * Fetches the list of recommended trips and reports it, with the server's page count, to the
 * UpdateListener, or reports an error. loadData posts with no parameters. Volley then calls
 * onResponse, which parses the list from the response wrapper, or onErrorResponse.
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
import com.norreno.zyt.entity.Travel;

import java.util.List;

/**
 *
 * (行程列表)
 *
 */
public class ShipListDataModel extends BaseDataModel {
	private UpdateListener<List<Travel>> updateListener;

	public ShipListDataModel setUpdateListener(
			UpdateListener<List<Travel>> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<List<Travel>>> typeRef = new TypeReference<ClientJsonResp<List<Travel>>>() {};
			ClientJsonResp<List<Travel>> cl = JSON.parseObject(response, typeRef);
			if (cl != null && cl.getCode() == 0) {
				// The page count is forwarded even though loadData sends no page number, so every
				// call requests the same result.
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

	public void loadData() {
		String url = "http://www.travel-guide.example/api/trip/getRecommendTrips";
		// An empty parameter set is still passed to post.
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		post(url, paramUtil);
	}
}
