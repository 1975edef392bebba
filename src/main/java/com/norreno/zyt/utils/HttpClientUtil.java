/*
 * Sends Volley requests for JSON objects, plain strings and images, and binds image URLs to
 * ImageView and NetworkImageView widgets. Each instance takes its RequestQueue and ImageLoader
 * from LocationApplication when it is constructed. Every request this class adds to the queue
 * directly carries the same tag, which lets cancelAll remove them together. Every view passed to
 * the image methods is remembered in a list that the caller can fetch. Results reach the listeners
 * the caller supplies; convenience overloads fill in an error listener that only logs, or a
 * default drawable.
 */
package com.norreno.zyt.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpClientUtil {
    /**
     * Upper bounds in pixels, passed to ImageLoader when decoding and to NetworkImageView. Images
     * are scaled to fit within 200 by 200.
     */
    private int maxWidth = 200;// 设置缩放图片宽度
    private int maxHeight = 200;// 设置缩放图片高度

    private ImageLoader imageLoader = null;

    /**
     * Entries are only ever added in this class. The list lives as long as the instance and is
     * exposed through getImageViewList.
     */
    private List<ImageView> mLsImgView = new ArrayList<ImageView>();
    /**
     * The same constant, 100, is used by every instance. If instances share one queue, cancelAll
     * on any of them also drops the tagged requests of the others.
     */
    private int m_reqTag = 100;

    private RequestQueue requestQueue = null;

    private HttpClientUtil() {
        this.requestQueue = LocationApplication.getInstance().getRequestQueue();
        imageLoader = LocationApplication.getInstance().getImageLoader();
    }

    /**
     * 返回HttpClientUtil的实例
     *
     * @return
     */
    public static HttpClientUtil getNewInstance() {
        // Builds a fresh instance on every call. The view list therefore belongs to each instance,
        // while the queue and loader come from the application.
        return new HttpClientUtil();
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Cancels only requests tagged with m_reqTag. Loads made through imageLoader or
        // NetworkImageView are not tagged here, so they keep running.
        this.requestQueue.cancelAll(m_reqTag);
    }

    public List<ImageView> getImageViewList() {
        return mLsImgView;
    }

    /**
     * @param JSONDataUrl
     * @param responseListener
     * @return
     */
    public JsonObjectRequest getJSON(String JSONDataUrl, Response.Listener<JSONObject> responseListener) {
        // Fallback error handler: it logs the Volley error and delivers nothing to the caller.
        return getJSON(JSONDataUrl, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("getJSON", error.getMessage(), error);
            }
        });
    }

    /**
     * 通过GET请求得到JSON数据，并交给responseListener处理
     *
     * @param JSONDataUrl
     * @param responseListener
     * @return
     */

    public JsonObjectRequest getJSON(String JSONDataUrl, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // GET with a null request body, so the URL alone carries any query. The queue delivers the
        // parsed JSONObject to responseListener.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, JSONDataUrl, (JSONObject) null, responseListener,
                errorListener);
        jsonObjectRequest.setTag(m_reqTag);

        requestQueue.add(jsonObjectRequest);
        return jsonObjectRequest;
    }

    /**
     * get请求获取数据
     *
     * @param url            请求的url
     * @param mapParams      请求参数
     * @param resultListener
     * @return
     */
    public StringRequest getJsonGet(String url, Map<String, String> mapParams,
                                    Response.Listener<String> resultListener) {
        return getJsonGet(url, mapParams, resultListener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("getJsonPost", error.getMessage(), error);
                    }
                });
    }

    /**
     * post请求获取数据
     *
     * @param url            请求的url
     * @param mapParams      请求参数
     * @param resultListener
     * @return
     */
    public StringRequest getJsonPost(String url, Map<String, String> mapParams,
                                     Response.Listener<String> resultListener) {
        return getJsonPost(url, mapParams, resultListener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("getJsonPost", error.getMessage(), error);
                    }
                });
    }

    /**
     * post请求获取数据
     *
     * @param url            请求的url
     * @param mapParams      请求参数
     * @param resultListener
     * @return
     */
    public StringRequest getJsonPost(String url, final Map<String, String> mapParams,
                                     Response.Listener<String> resultListener,
                                     Response.ErrorListener errorListener) {
        // getParams is overridden so that Volley form-encodes mapParams as the POST body. The map
        // is read when Volley builds the body, not at this call.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                resultListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapParams;
            }
        };
        postRequest.setTag(m_reqTag);
        requestQueue.add(postRequest);
        return postRequest;
    }

    /**
     * get请求获取数据
     *
     * @param url            请求的url
     * @param mapParams      请求参数
     * @param resultListener
     * @return
     */
    public StringRequest getJsonGet(String url,
                                    final Map<String, String> mapParams,
                                    Response.Listener<String> resultListener,
                                    Response.ErrorListener errorListener) {
        // A GET request has no body, so the parameters go into the query string, percent-encoded.
        // For example, url /list with {page=2} becomes /list?page=2. A null or empty map leaves
        // the URL unchanged.
        if (mapParams != null && !mapParams.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                resultListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapParams;
            }
        };
        postRequest.setTag(m_reqTag);
        requestQueue.add(postRequest);
        return postRequest;
    }

    /**
     * 另一种方式：通过ImageRequest请求图片并显示，失败时显示默认图片
     *
     * @param imgUrl
     * @param imageView
     * @param defaultDrwId
     */
    public void readBitmap(String imgUrl, final ImageView imageView, final int defaultDrwId) {
        // Decodes the image to at most 200 by 150 pixels in ARGB_8888. The view keeps its current
        // image until the response arrives, and on error it falls back to defaultDrwId.
        ImageRequest imgRequest = new ImageRequest(imgUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap arg0) {

                        imageView.setImageBitmap(arg0);
                    }
                }, 200, 150, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                imageView.setImageResource(defaultDrwId);
            }
        });
        imgRequest.setTag(m_reqTag);
        // The view is recorded before the request is queued, so the list already holds it while
        // the request is running.
        mLsImgView.add(imageView);
        requestQueue.add(imgRequest);

    }

    public ImageLoader.ImageContainer loadImage(String imageUrl, ImageView mImageView) {
        // Uses the app's logo drawable as both placeholder and error image.
        return loadImage(imageUrl, mImageView, R.drawable.yang_logo);
    }


    /**
     * 读取图片显示出来
     *
     * @param imageUrl
     * @param mImageView
     * @param defaultDrwId
     */
    public ImageLoader.ImageContainer loadImage(String imageUrl, ImageView mImageView, int defaultDrwId) {
        // The placeholder is set first, so the view never shows a stale image while the request
        // runs or when the URL is empty.
        mImageView.setImageResource(defaultDrwId);
        mLsImgView.add(mImageView);
        ImageLoader.ImageContainer container = null;
        // With an empty URL the method only logs and returns null, leaving the placeholder
        // showing; callers must handle a null container.
        if (StringUtil.empty(imageUrl)) {
            Log.e(this.getClass().getSimpleName(), "imageUrl is null");
        } else {
            // The same drawable serves as loading image and error image. The returned container
            // lets the caller cancel this particular load.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImageView, defaultDrwId, defaultDrwId);
            container = imageLoader.get(imageUrl, listener, maxWidth, maxHeight);
        }
        return container;
    }


    /**
     * 通过networkImageView读取图片，并显示图片，【默认图片】
     *
     * @param imageUrl
     * @param mNetworkImageView
     */
    public void loadNetworkImageView(String imageUrl, NetworkImageView mNetworkImageView) {
        // Uses the app's logo drawable as the default image.
        loadNetworkImageView(imageUrl, mNetworkImageView, R.drawable.yang_logo);
    }

    /**
     * 通过networkImageView读取图片，并显示图片，【错误图片】
     *
     * @param imageUrl
     * @param mNetworkImageView
     * @param defaultDrwId
     */
    public void loadNetworkImageView(String imageUrl, NetworkImageView mNetworkImageView, int defaultDrwId) {
        // The view is recorded and given its default image before the URL check, so both happen
        // even when no load starts.
        mLsImgView.add(mNetworkImageView);
        mNetworkImageView.setDefaultImageResId(defaultDrwId);
        if (StringUtil.empty(imageUrl)) {
            Log.e(this.getClass().getSimpleName(), "imageUrl is null");
        } else {
            //容器承载tag
            mNetworkImageView.setTag(imageUrl);
            // The error image and the size caps are set before setImageUrl, because setImageUrl
            // starts the load through imageLoader.
            mNetworkImageView.setErrorImageResId(defaultDrwId);
            mNetworkImageView.setMaxHeight(maxHeight);
            mNetworkImageView.setMaxWidth(maxWidth);
            mNetworkImageView.setImageUrl(imageUrl, imageLoader);
        }
    }

}
