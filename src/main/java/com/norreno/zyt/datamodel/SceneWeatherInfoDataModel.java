/*
 * Fetches the weather for a scene and caches it by scene number for the life of this object.
 * loadData answers from cacheMap when it can, calling the listener at once without a request.
 * Otherwise it records the scene in m_sKey and posts, and onResponse stores the parsed Weather
 * under that key before reporting it. Failures are reported but never cached, so a later call for
 * the same scene tries again.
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
import com.norreno.zyt.entity.Weather;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * (获取景点的天气)
 *
 */
public class SceneWeatherInfoDataModel extends BaseDataModel {
	private UpdateListener<Weather> updateListener;
    /**
     * Keyed by scene number with no eviction; a key keeps its first successful result, because
     * later calls for that scene hit the cache.
     */
    Map<String,Weather> cacheMap=new LinkedHashMap<String, Weather>();
	private String m_sKey=null;
	public SceneWeatherInfoDataModel setUpdateListener(
			UpdateListener<Weather> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<Weather>> typeRef = new TypeReference<ClientJsonResp<Weather>>() {};
			ClientJsonResp<Weather> cl = JSON.parseObject(response, typeRef);
			if (cl != null && cl.getCode() == 0) {
				// Stored under the scene requested most recently, since m_sKey is overwritten on
				// each uncached loadData.
				cacheMap.put(m_sKey,cl.getResponse());
				// -1 is passed as the page count because a weather result is not paged.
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
        if(cacheMap.containsKey(sceneNo)){
            updateListener.update(cacheMap.get(sceneNo), -1);
        }else{
            m_sKey=sceneNo;
            String url = "http://www.travel-guide.example/api/scene/getScenicWeather";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("sceneNo", sceneNo);
            post(url, paramUtil);
        }
	}
}
