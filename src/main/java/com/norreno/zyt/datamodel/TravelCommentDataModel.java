/*
 * Fetches the comment list for one trip. loadData posts the trip id through BaseDataModel, and
 * Volley then calls back onResponse or onErrorResponse on this same object. Each callback first
 * clears the in-flight flag so that the next loadData is accepted, and then reports to the one
 * listener.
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
import com.norreno.zyt.entity.Comment;

import java.util.List;

public class TravelCommentDataModel extends BaseDataModel {

	/**
	 * Receives the parsed comments or the failure. Set it before loadData, because both callbacks
	 * call it without a null check.
	 */
	private UpdateListener<List<Comment>> updateListener;

	public TravelCommentDataModel setUpdateListener(
			UpdateListener<List<Comment>> updateListener) {
		this.updateListener = updateListener;

		return this;
	}

	public void onResponse(String response) {
		try {
			finishRequestStatus();

			TypeReference<ClientJsonResp<List<Comment>>> typeRef = new TypeReference<ClientJsonResp<List<Comment>>>() {
			};
			ClientJsonResp<List<Comment>> cl = JSON.parseObject(response,
					typeRef);
			// Only code 0 counts as success. Comments carry no paging here, so the listener gets
			// DEF_VALUE (-1) as its count.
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
	

	public void loadData(Integer publishId) {
		String url = CML_API_DOMAIN + "/api/trip/getTripsComment";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// The publishId argument is sent under the field name "tripId". A null id throws here,
		// before any request is queued.
		paramUtil.addParam("tripId", publishId.toString());

		post(url, paramUtil);
	}

}
