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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 获取推荐景点列表
 * 
 * 
 */
public class ScenicRecommendDataModel extends BaseDataModel {
	private UpdateListener<List<Scene>> updateListener;
    /**
     * Static, so it is shared by every instance and lasts for the process; keyed by
     * pageNumber_pageSize.
     */
    private static Map<String,List<Scene>> cacheMap=new LinkedHashMap<String, List<Scene>>();
    /**
     * Page count stored with each cached page, under the same key as cacheMap.
     */
    private static Map<String,Integer> pageCountMap=new LinkedHashMap<String, Integer>();
	private String m_sKey=null;
	/**
	 * Page count of the last successful response; a cache hit reports the count stored with
	 * that page. -1 until one arrives.
	 */
	private static int m_pageCount=-1;
	public ScenicRecommendDataModel setUpdateListener(
			UpdateListener<List<Scene>> updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Finished before parsing so a bad body still ends the request.
			this.finishRequestStatus();
			TypeReference<ClientJsonResp<List<Scene>>> typeRef = new TypeReference<ClientJsonResp<List<Scene>>>() {};
			ClientJsonResp<List<Scene>> cl = JSON.parseObject(response,
					typeRef);
			if (cl != null && cl.getCode() == 0) {
				m_pageCount=cl.getPageCount();
				// Stored under the key of the request that was sent.
				cacheMap.put(m_sKey,cl.getResponse());
				pageCountMap.put(m_sKey,m_pageCount);
				updateListener.update(cl.getResponse(), m_pageCount);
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

	public void loadData(Integer pageNumber, Integer pageSize) {
        // Example: page 2 with size 10 gives the key "2_10".
        String _key=pageNumber+"_"+pageSize;
        if(cacheMap.containsKey(_key)){
            // A hit answers synchronously without a request, using the page count stored with it.
            updateListener.update(cacheMap.get(_key),pageCountMap.get(_key));
        }else{
            // 上一个请求未返回时post不会发出新请求，key保持为上一个请求的
            if (m_isRequestFinish) {
                m_sKey=_key;
            }
            String url = "http://www.travel-guide.example/api/scene/getRecommendSceneList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNumber", pageNumber.toString()).addParam(
                    "pageSize", pageSize.toString());
            post(url, paramUtil);
        }
	}
}
