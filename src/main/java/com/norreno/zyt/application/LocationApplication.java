/*
 * Sets up process-wide services at startup: the map SDK, a started LocationClient, and a Picasso
 * singleton whose requests pass through rewriteUrl. getRequestQueue and getImageLoader create a
 * Volley queue and image loader on first use and route their URLs through the same rewriteUrl, so
 * the zyt.server system property redirects API and image traffic alike. It also keeps two activity
 * registries: activityList, which exitActivity closes all at once, and mainList for the home page,
 * which exitMainActivity closes. getInstance returns null until onCreate has run.
 */
package com.norreno.zyt.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：请求队列、图片加载、定位，以及打开的页面登记
 */
public class LocationApplication extends Application {

	/**
	 * Set in onCreate; static helpers such as UIHelp.toastMessage read it through getInstance.
	 */
	private static LocationApplication instance;

	/**
	 * Created and started in onCreate.
	 */
	public static LocationClient mLocationClient;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/**
	 * 由 addActivity 登记、exitActivity 一起关闭的页面
	 */
	private final List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * 当前的首页（addMainActivity 与 addMain 登记同一个）
	 */
	private final List<Activity> mainList = new LinkedList<Activity>();

	public static LocationApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.start();
		// 图片（Picasso）的地址同样按 rewriteUrl 改写
		try {
			// setSingletonInstance throws IllegalStateException when a singleton already exists;
			// the catch below swallows it and the earlier instance stays in use.
			Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
				@Override
				public Request transformRequest(Request request) {
					// Requests made by resource id have no uri and pass through unchanged.
					return request.uri == null ? request : request.buildUpon().setUri(Uri.parse(rewriteUrl(request.uri.toString()))).build();
				}
			}).build());
		} catch (IllegalStateException e) {
			// 本进程已有实例（同一 JVM 中应用被多次创建时）
		}
	}

	/**
	 * 所有 *.example 域名的请求在设置了 zyt.server（如 http://127.0.0.1:8080）时发往该地址，路径不变
	 */
	public static String rewriteUrl(String url) {
		// Without the property, or with it empty, every URL is returned unchanged.
		String server = System.getProperty("zyt.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		String host = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
		// The port is dropped before matching, so a host with a port is compared on the part
		// before the colon.
		if (!host.split(":")[0].endsWith(".example")) {
			return url;
		}
		// A URL with nothing after the host maps to the server value alone.
		String path = pathStart < 0 ? "" : url.substring(pathStart);
		int query = path.indexOf('?');
		// 域名常量以"/"结尾时路径会出现"//"
		return server + (query < 0 ? path.replaceAll("/+", "/") : path.substring(0, query).replaceAll("/+", "/") + path.substring(query));
	}

	/**
	 * Created on first call and reused; HurlStack passes each request URL through rewriteUrl when
	 * the request is sent.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return LocationApplication.rewriteUrl(originalUrl);
				}
			}));
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// LruCache counts each entry as size one by default, so at most 20 bitmaps are kept
			// and the least recently used is evicted first.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
			// Uses the same lazily created queue, so image requests are rewritten the same way as
			// API requests.
			imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭登记的页面
	 */
	public void exitActivity() {
		// Every registered page is finished and the list emptied, so a second call does nothing.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * Closes every registered page exactly as exitActivity does, not a single one.
	 */
	public void remoActivity() {
		exitActivity();
	}

	public void addMainActivity(Activity activity) {
		// Duplicates are ignored, unlike in addActivity.
		if (!mainList.contains(activity)) {
			mainList.add(activity);
		}
	}

	/**
	 * 关闭当前首页
	 */
	public void exitMainActivity() {
		// Finishes every registered home page and empties the list, so getMian returns null until
		// another page is added.
		for (Activity activity : mainList) {
			activity.finish();
		}
		mainList.clear();
	}

	/**
	 * Same registration as addMainActivity, including the duplicate check.
	 */
	public void addMain(Activity main) {
		addMainActivity(main);
	}

	public Object getMian() {
		// Returns the most recently added home page, or null when none is registered.
		return mainList.isEmpty() ? null : mainList.get(mainList.size() - 1);
	}

	/**
	 * Same as exitMainActivity.
	 */
	public void existMain() {
		exitMainActivity();
	}
}
