/*
 * A generic model that a caller configures by chaining calls. First get(Class) and setCall or
 * setCallList, then init(url), then any number of setParam calls, and finally go(). The reply is
 * first parsed as raw JSON and then bound to mClass, as one object or as a list depending on which
 * setter was called last. Failures go to each listener that is set.
 */
package com.norreno.zyt.datamodel.base;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.listener.UpdateListener;

import java.util.List;

public class DataModel<T> extends BaseDataModel {

	private UpdateListener<T> 			updateListener;
	private UpdateListener<List<T>> 	updatesListener;
	private String 						url;
	private ParamUtil 					paramUtil;

	/**
	 * Chooses the parse path in onResponse. The setter called last decides it, but the other
	 * listener stays registered and still gets errors.
	 */
	private boolean 					m_isList = false;

	private Class<T> 					mClass;

	public DataModel(Class<T> c) {
		this.mClass = c;
	}

	public static <T> DataModel<T> get(Class<T> c) {
		return new DataModel<T>(c);
	}

	public DataModel<T> setCall(UpdateListener<T> c) {
		this.updateListener = c;
		this.m_isList = false;
		return this;
	}

	public DataModel<T> setCallList(UpdateListener<List<T>> c) {
		this.updatesListener = c;
		this.m_isList = true;
		return this;
	}

	/**
	 * Creates a new ParamUtil, so init must come before setParam. Calling init again drops any
	 * parameters added earlier.
	 */
	public DataModel<T> init(String utm) {
		this.url = utm;
		paramUtil = ParamUtil.getNewInstance();
		return this;
	}

	public DataModel<T> setParam(String key, String value) {
		paramUtil.addParam(key, value);
		return this;
	}

	/**
	 * Returns this even when post refused the request because one is already running.
	 */
	public DataModel<T> go() {
		post(url, paramUtil);
		return this;
	}

	private void toObj(String response) {
		TypeReference<ClientJsonResp<JSONObject>> typeRef = new TypeReference<ClientJsonResp<JSONObject>>() {
		};
		ClientJsonResp<JSONObject> cl = JSON.parseObject(response, typeRef);

		if (cl != null && cl.getCode() == 0) {
			if(cl.getResponse() == null){
				// A null pageCount becomes DEF_VALUE. For example, a missing pageCount gives -1,
				// while a pageCount of 3 is passed as 3. A null payload with code 0 counts as
				// success and is reported as a null item.
				updateListener.update(null, cl.getPageCount() != null ? cl.getPageCount() : DEF_VALUE);
				return;
			}
			
			// The payload is kept as a JSONObject during the first parse, because the generic T
			// cannot be named in the TypeReference. Here it is converted to the concrete mClass.
			T t = JSON.toJavaObject(cl.getResponse(), mClass);
			
			updateListener.update(t, cl.getPageCount() != null ? cl.getPageCount() : DEF_VALUE);
		} else {
			toError(new Exception("接口请求返回的数据失败"));
		}
	}

	private void toList(String response) {
		TypeReference<ClientJsonResp<JSONArray>> typeRef = new TypeReference<ClientJsonResp<JSONArray>>() {
		};
		ClientJsonResp<JSONArray> cl = JSON.parseObject(response, typeRef);
		if (cl != null && cl.getCode() == 0) {
			if(cl.getResponse() == null){
				updatesListener.update(null, cl.getPageCount() != null ? cl.getPageCount() : DEF_VALUE);
				return;
			}
			
			// The JSONArray is written back to text and parsed again as a list of mClass elements.
			List<T> t = JSON.parseArray(cl.getResponse().toJSONString(), mClass);
			updatesListener.update(t, cl.getPageCount() != null ? cl.getPageCount() : DEF_VALUE);
		} else {
			toError(new Exception("接口请求返回的数据失败"));
		}
	}

	/**
	 * The null checks let either listener be absent, and each registered listener is notified.
	 */
	private void toError(Exception ex) {
		if(updateListener != null){
			updateListener.error(ex);
		}

		if(updatesListener != null){
			updatesListener.error(ex);
		}	
	}

	@Override
	public void onResponse(String response) {
		try {
			// The flag is cleared before parsing, so a parse exception still leaves the model free
			// for the next go().
			finishRequestStatus();
			if (m_isList) {
				toList(response);
			} else {
				toObj(response);
			}
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), ex.getMessage(), ex);
			toError(ex);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(this.getClass().getName(), error.getMessage(), error);

		finishRequestStatus();

		toError(error);
	}

}
