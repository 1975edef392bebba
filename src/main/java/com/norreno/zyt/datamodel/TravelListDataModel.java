/*
 * Loads one page of trips for a user. loadData posts the user number, the page size and the page
 * number, and onResponse parses the reply into a Travel list. The server's page count is passed
 * along with the list. Success and failure both clear the request flag first, because
 * BaseDataModel drops any new request while that flag says a request is still running.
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

public class TravelListDataModel extends BaseDataModel {

	private UpdateListener<List<Travel>> updateListener;

	public TravelListDataModel setUpdateListener(
			UpdateListener<List<Travel>> updateListener) {
		this.updateListener = updateListener;

		return this;
	}

	public void onResponse(String response) {
		try {
			finishRequestStatus();

			TypeReference<ClientJsonResp<List<Travel>>> typeRef = new TypeReference<ClientJsonResp<List<Travel>>>() {
			};
			ClientJsonResp<List<Travel>> cl = JSON.parseObject(response,
					typeRef);
			if (cl != null && cl.getCode() == 0) {
				// Unlike the single-item models, this forwards the server's pageCount rather than
				// DEF_VALUE, so the caller can decide whether to request the next pageNumber.
				updateListener.update(cl.getResponse(), cl.getPageCount());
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
	 * The page numbers are converted with toString, so null paging values throw before the post is
	 * built.
	 */
	public void loadData (String userNo, Integer pageNumber, Integer pageSize) {
		String url = CML_API_DOMAIN + "/api/trip/getTripList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		paramUtil.addParam("pageSize", pageSize.toString());
		paramUtil.addParam("pageNumber", pageNumber.toString());
		
		post(url, paramUtil);
	}

}
