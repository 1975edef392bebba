/*
 * Loads images into views with xUtils BitmapUtils, and uploads a file as a multipart POST through
 * HttpUtils_2. The first upDate sends encrypted account fields and a signature along with the
 * file, and logs the response body. The second sends the file alone and passes the result to the
 * caller's callback.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.MD5Util;
import com.norreno.zyt.contants.TripleDESClientParamUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyUtils {
	public static void setImage(Context context, ImageView imgView, String url) {
		// A new BitmapUtils is built on every call, showing the launcher icon both while loading
		// and on failure.
		BitmapUtils utils = new BitmapUtils(context);
			utils.configDefaultLoadingImage(R.drawable.ic_launcher)
			.configDefaultLoadFailedImage(R.drawable.ic_launcher);
			utils.display(imgView, url);
	}

	public static void upDate(Context context, String url, String path,
			String loginName, String token) {

		RequestParams params = new RequestParams();
		Map<String,String> map = new HashMap<String, String>();
		 params.addBodyParameter("filedata", new File(path));
		map.put("accessToken", token);
		map.put("loginName",loginName);
		try {
			// The token and login name are not sent as plain fields; both are encrypted together
			// into the single data parameter.
			String data = TripleDESClientParamUtil.Encrypt(map, StringUtil.stringValue("YOUR_DES_KEY", ""));
			// Milliseconds since the epoch. The same string is signed and also sent as the t
			// field.
			String t = String.valueOf(System.currentTimeMillis());
			// 签名：appId + 版本号 + 时间戳 + 签名密钥
			String sign = MD5Util.getMD5String("YOUR_APP_ID" + "1.0" + t + StringUtil.stringValue("YOUR_SIGN_KEY",""));
			params.addBodyParameter("appId", "YOUR_APP_ID");
			params.addBodyParameter("v", "1.0");
			params.addBodyParameter("data", data);
			params.addBodyParameter("t", t);
			params.addBodyParameter("sign", sign);
		} catch (Exception e) {
			// If encryption or hashing throws, none of the signed fields are added, but the
			// request below is still sent with the file alone.
			e.printStackTrace();
		}
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// On success the response body is only logged, under the MainActivity tag.
				Log.i("MainActivity", arg0.result.toString());
			}
		});
	}

	/**
	 * 单文件上传
	 * @param url 路径
	 * @param path 路径
	 * @param listener 回调
	 */
	public static void upDate(String url,String path,RequestCallBack<String> listener){
		RequestParams params = new RequestParams();
		Map<String,String> map = new HashMap<String, String>();
		// Only the file goes into the body, under the name filedata. Success and failure both go
		// to the caller's listener.
		params.addBodyParameter("filedata", new File(path));
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, url, params, listener);
	}
}
