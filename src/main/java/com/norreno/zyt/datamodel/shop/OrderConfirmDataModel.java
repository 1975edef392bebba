/*
 * Submits an order confirmation for one item: the remark, coupon choices, integral and receiver
 * address are posted as form parameters. The reply is parsed into an OrderPayInfo and passed to
 * the listener with its page count. The call order is setUpdateListener, then loadData, then one
 * callback: onResponse for a server reply or onErrorResponse for a transport failure. Both
 * callbacks finish the request status first. A null parse result, a non-zero code or any exception
 * while parsing reaches the listener's error method.
 */
package com.norreno.zyt.datamodel.shop;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.OrderPayInfo;

/**
 * The single-item counterpart of OrdersConfirmDataModel. It uses the keys itemId, couponId and
 * integral where that class uses itemIdsStr, couponIdsStr and integralsStr, and it sends no
 * outTradeNo.
 */
public class OrderConfirmDataModel extends BaseDataModel {

	private UpdateListener<OrderPayInfo> updateListener;
	
	public OrderConfirmDataModel setUpdateListener(UpdateListener<OrderPayInfo> updateListener) {
		this.updateListener = updateListener;
		return this;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			// Runs before parsing, so the status is finished even if parseObject throws.
			finishRequestStatus();
			
			TypeReference<ClientJsonResp<OrderPayInfo>> typeRef = new TypeReference<ClientJsonResp<OrderPayInfo>>(){};
			ClientJsonResp<OrderPayInfo> cl = JSON.parseObject(response, typeRef);

			if (cl != null && cl.getCode() == 0) {
				// The page count is forwarded as the reply gives it, even though the payload is a
				// single OrderPayInfo.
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
		
		finishRequestStatus();
		
		updateListener.error(error);
	}
	
	/**
	 * 请求加载数据
	 */
	public void loadData(String itemId, String remark, String cashCouponId,String couponId, String integral, String userReceiverName, String userPhone, String userProvinceName, String userCityName, String userCountyName, String userAdd) {
		String url = "https://mall.shop.example/api/shopping/orderConfirm";
		
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// Every argument is added as given; loadData converts nothing, so whatever format the
		// server expects has to be produced by the caller.
		paramUtil.addParam("itemId", itemId);
		paramUtil.addParam("remark", remark);
		paramUtil.addParam("cashCouponId",cashCouponId);
		paramUtil.addParam("couponId", couponId);
		paramUtil.addParam("integral",integral);
		// The receiver name goes out under userCompellation and the phone under userMobile. The
		// address parts use matching user-prefixed keys.
		paramUtil.addParam("userCompellation",userReceiverName);
		paramUtil.addParam("userMobile",userPhone);
		paramUtil.addParam("userProvinceName",userProvinceName);
		paramUtil.addParam("userCityName",userCityName);
		paramUtil.addParam("userCountyName",userCountyName);
		paramUtil.addParam("userAdd",userAdd);

		post(url, paramUtil);
	}
}
