/*
 * Searches scenes by city, name and theme, one page at a time, and reports the list with the
 * server's page count to the UpdateListener. loadData turns its arguments into request parameters
 * and posts them. Volley then calls onResponse, which parses the wrapper and checks its code, or
 * onErrorResponse.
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

import java.util.List;

/**
 *
 * (景点列表)
 *
 */
public class ScenicListDataModel extends BaseDataModel {
	private UpdateListener<List<Scene>> updateListener;

	public ScenicListDataModel setUpdateListener(
			UpdateListener<List<Scene>> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<List<Scene>>> typeRef = new TypeReference<ClientJsonResp<List<Scene>>>() {};
			ClientJsonResp<List<Scene>> cl = JSON.parseObject(response, typeRef);
			if (cl != null && cl.getCode() == 0) {
				// The page count is taken from the response wrapper, not computed from pageSize.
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

	public void loadData(String cityName,String name,Integer scenicThemeId, Integer pageNumber, Integer pageSize) {
		String url = "http://www.travel-guide.example/api/scene/getSceneList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// pageNumber and pageSize must be non-null, since toString on null throws before the
		// request is sent.
		paramUtil.addParam("pageNumber", pageNumber.toString()).addParam(
				"pageSize", pageSize.toString());
		// A null theme id is passed as null rather than converted, which avoids calling toString
		// on null; cityName and name are passed as given.
		paramUtil.addParam("cityName",cityName).addParam("name",name).addParam("themeId",scenicThemeId==null?null:scenicThemeId.toString());
		post(url, paramUtil);
	}
}
