/*
 * Fetches the detail of one trip for a given user. loadData posts the trip id and the user number
 * through BaseDataModel, and the Volley callbacks turn the reply into a single Travel or an error
 * for the listener. Both callbacks reset the in-flight flag before anything else, so that a later
 * loadData is not rejected as too frequent.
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

public class TravelDetailDataModel extends BaseDataModel {

	private UpdateListener<Travel> updateListener;

	public TravelDetailDataModel setUpdateListener(
			UpdateListener<Travel> updateListener) {
		this.updateListener = updateListener;

		return this;
	}

	public void onResponse(String response) {
		try {
			finishRequestStatus();

			TypeReference<ClientJsonResp<Travel>> typeRef = new TypeReference<ClientJsonResp<Travel>>() {
			};
			ClientJsonResp<Travel> cl = JSON.parseObject(response,
					typeRef);
			// A single Travel is the payload and there is no paging, so the count is DEF_VALUE.
			// Any non-zero code, or an unparsable body, goes to error instead.
			if (cl != null && cl.getCode() == 0) {
				updateListener.update(cl.getResponse(), DEF_VALUE);
			} else {
				updateListener.error(new Exception("接口请求返回的数据失败"));
			}
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), ex.getMessage(), ex);
			updateListener.error(ex);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(this.getClass().getName(), error.getMessage(), error);

		finishRequestStatus();

		updateListener.error(error);
	}
	

	/**
	 * Both values travel as string form fields. The id is converted with toString, so a null id
	 * throws before the request is built.
	 */
	public void loadData (String userNo, Integer id) {
		String url = CML_API_DOMAIN + "/api/trip/getTripDetal";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("id", id.toString());
		paramUtil.addParam("userNo", userNo);
		
		post(url, paramUtil);
	}

}
