/*
 * Base for the data models. It sends one GET or POST at a time through a Volley RequestQueue taken
 * from the application object, and it is itself both the success listener and the error listener,
 * so subclasses only parse and report. A boolean flag blocks a second request until
 * finishRequestStatus runs, so every subclass callback must call it, or every later request will
 * be rejected. Requests are tagged with the subclass's simple name so that cancelAll can find
 * them.
 */
package com.norreno.zyt.datamodel.base;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ParamUtil;

import java.util.Map;

public abstract  class BaseDataModel implements Response.Listener<String>, Response.ErrorListener{

	//API域名
	public static final String CML_API_DOMAIN = "http://www.travelapp.example";
	public static final String CML_MEMBER_API_DOMAIN = "http://passport.travelapp.example";
	public static final String CML_WEIXIN_API_DOMAIN = "http://m.travelapp.example";
	public static final String CML_MLS_API_DOMAIN = "http://mls.travelapp.example/";
	// 商城域名
	public static final String CML_MALL_API_DOMAIN = "http://mall.travelapp.example";

	public static final int API_RESPONSE_OK = 0;

	/**
	 * Sent as the count argument when a reply has no paging value.
	 */
	public static final int DEF_VALUE = -1;

	/**
	 * 请求已经结束
	 */
	protected boolean m_isRequestFinish = true;
	/**
	 * Fetched lazily on the first request and then reused by this instance.
	 */
	private RequestQueue requestQueue;

	/**
	 * 有返回结果之后，需要执行此方法进入下一次数据请求
	 */
	protected void finishRequestStatus() {
		m_isRequestFinish = true;
	}

	/**
	 * 真正post数据的地方
	 * 
	 * @param url
	 *            post到服务器地址
	 * @param paramUtil
	 *            post字段
	 * @return 发出的请求，请求过于频繁时为 null
	 */
	protected StringRequest post(String url, ParamUtil paramUtil) {
		StringRequest postRequest = null;
		// While a request is still running, the new one is only logged and dropped: the caller
		// gets null and its parameters are discarded.
		if (!m_isRequestFinish) {
			Log.i(this.getClass().getName(), "有同样的请求还未结束,请求过于频繁");
		} else {
			if(requestQueue == null){
				requestQueue = LocationApplication.getInstance().getRequestQueue();
			}
			// The flag is raised before the request is queued, so a second call made right
			// afterwards is refused even before Volley starts.
			m_isRequestFinish = false;
			// The map is read once here. getParams returns this captured map and does not read
			// paramUtil again.
			final Map<String, String> params = paramUtil.getResultParamsMap();
			
			//参数放到构造请求之外，可以防止在发送请求期间，参数意外改变
			postRequest = new StringRequest(Request.Method.POST, url, this, this) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return params;
				}
			};
			// The tag is the class's simple name, so cancelAll cancels every request in that queue
			// with the same tag, including requests from other instances of this class.
			postRequest.setTag(getClass().getSimpleName());
			requestQueue.add(postRequest);
		}
		return postRequest;
	}
	
	/**
	 * 执行get请求
	 * @param url
	 *            请求地址
	 * @return 发出的请求，请求过于频繁时为 null
	 */
	public StringRequest get(String url){
		StringRequest getRequest = null;
		if (!m_isRequestFinish) {
			Log.i(this.getClass().getName(), "有同样的请求还未结束,请求过于频繁");
		} else {
			if(requestQueue == null){
				requestQueue = LocationApplication.getInstance().getRequestQueue();
			}
			m_isRequestFinish = false;
			getRequest = new StringRequest(Request.Method.GET, url, this,this);
			getRequest.setTag(getClass().getSimpleName());
			requestQueue.add(getRequest);
		}
		return getRequest;
	}
	
	/**
	 * Does nothing if no request was ever sent. After a cancel it clears the flag itself, because
	 * Volley does not deliver a callback for a cancelled request.
	 */
	public void cancelAll(){
		if(requestQueue != null){
			requestQueue.cancelAll(getClass().getSimpleName());
			finishRequestStatus();
		}
	}
		
}
