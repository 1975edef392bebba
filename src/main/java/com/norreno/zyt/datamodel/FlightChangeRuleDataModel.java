/*
 * Fetches the change rule for a flight cabin and memoises it. loadData answers from a static map,
 * shared by every instance, when the same guid, flight number and cabin were seen before;
 * otherwise it records the key in m_sKey and posts a request. onResponse joins four rule fields,
 * stores the text under m_sKey and gives it to the listener. Both the cache hit and the callbacks
 * need the listener set first.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlightChangeRuleDataModel extends BaseDataModel {

    private UpdateListener<String> updateListener;

    /**
     * 缓存航班的改签规则，key是GUID+'_'+飞机号+'_'+舱位
     */
    private static Map<String, String> cacheMap = new LinkedHashMap<String, String>();

    /**
     * 当前缓存的key
     */
    private String m_sKey;

    public FlightChangeRuleDataModel setUpdateListener(UpdateListener<String> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();
            // The reply is parsed with org.json, so a missing code, response, rule or any one of
            // the four fields throws JSONException and ends in the catch.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("code") != 0) {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            } else {
                jsonObject = jsonObject.getJSONObject("response").getJSONObject("rule");
                // The four strings are joined with no separator; parts "A", "B", "C" and "D" give
                // "ABCD".
                String rule = jsonObject.getString("cDate") + jsonObject.getString("refund") + jsonObject.getString("transfer") + jsonObject.getString("upgrades");
                // The rule is stored before the listener is notified, so a later loadData with the
                // same key is served from the map with no request.
                cacheMap.put(m_sKey, rule);
                updateListener.update(rule, -1);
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

    public void loadData(String guid, String flightNo, String room) {
        // Example: guid "g1", flight "X1" and room "Y" give "g1_X1_Y"; a null part becomes the
        // text "null" through string concatenation.
        String _key = guid + "_" + flightNo + "_" + room;
        if (cacheMap.containsKey(_key)) {
            // A cache hit calls update synchronously inside loadData, without calling post or
            // touching m_sKey.
            updateListener.update(cacheMap.get(_key), -1);
        } else {
            String url = "http://www.tourapp.example/api/flight/FlightChangeRule";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("guid", guid);
            paramUtil.addParam("flightNo", flightNo);
            paramUtil.addParam("room", room);

            // 上一个请求未返回时post不会发出新请求，key保持为上一个请求的
            if (m_isRequestFinish) {
                m_sKey = _key;
            }
            post(url, paramUtil);
        }
    }


}
