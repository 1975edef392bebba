/*
 * Parses JSON text with fastjson into plain maps and lists, or into the ClientJsonResp envelope,
 * converting its response or obj payload into entity classes. The envelope methods build on each
 * other. excute and excuteTo parse the outer wrapper, and the typed variants copy the wrapper
 * fields into a new ClientJsonResp, then write the payload back to text so fastjson can bind it to
 * the requested class. Parsing of the outer text is wrapped in catches that log and return null,
 * but executeJsonTo and the payload conversions let exceptions reach the caller. readJsonFile
 * loads a raw resource holding a JSON array of strings.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norreno.zyt.contants.ClientJsonResp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 进行JSON数据的解析和封装
 */
public class JsonUtil {
    /**
     * 将json数据转换成map对象
     *
     * @param json
     * @return
     */
    public static Map<String, Object> getMap(String json) {
        // Copies each top-level key into a new HashMap; nested objects and arrays stay as fastjson
        // values. Any exception while parsing or iterating makes the method return null rather
        // than a partial map.
        Map<String, Object> valueMap = new HashMap<String, Object>();
        try {
            JSONObject jsonObj = JSON.parseObject(json);
            Set<?> entrys = jsonObj.entrySet();
            Iterator<?> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                valueMap.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Log.e("getMap", e.getMessage(), e);
            valueMap = null;
        }
        return valueMap;
    }

    /**
     * 将json格式的数据转换成list对象，返回List<Map<String,Object>> 类型
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> getList(String json) {
        List<Map<String, Object>> list = null;
        Map<String, Object> returnMap = null;
        try {
            JSONArray jsonArray = JSON.parseArray(json);
            list = new ArrayList<Map<String, Object>>();
            // Each element is written back to text and run through getMap, so an element that
            // getMap cannot read becomes a null entry. If parseArray itself throws, list stays
            // null; a failure partway through returns the elements collected so far.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
                returnMap = getMap(jsonObj.toJSONString());
                list.add(returnMap);
            }
        } catch (Exception e) {
            Log.e("getList", e.getMessage(), e);
        }
        return list;
    }


    /**
     * 进行JSON的解析和封装，主要是针对最外层JSON解析，OBJ以JSONObject 封装返回
     *
     * @param json
     * @return
     */
    public static ClientJsonResp<JSONObject> excute(String json) {
        ClientJsonResp<JSONObject> resp = null;
        // Empty input returns null at once. Malformed input also ends as null, because resp is set
        // only when parsing succeeds.
        if (StringUtil.empty(json)) {
            return null;
        } else {
            try {
                // 将json数据转换成bean对象，resp是的属性response是JsonObject对象
                resp = JSON.parseObject(json, new TypeReference<ClientJsonResp<JSONObject>>() {
                });

            } catch (Exception e) {
                Log.e("jsonerror", e.getMessage(), e);
                e.printStackTrace();
            }

            return resp;
        }
    }


    /**
     * 进行JSON解析和封装，主要针对最外层JSON解析，Obj以Object封装返回
     *
     * @param json
     * @return
     */
    public static ClientJsonResp<Object> excuteTo(String json) {
        ClientJsonResp<Object> resp = null;
        if (StringUtil.empty(json)) {
            return null;
        } else {
            try {
                // 将json数据转换成bean对象，resp的属性response是Object对象
                resp = JSON.parseObject(json, new TypeReference<ClientJsonResp<Object>>() {
                });

            } catch (Exception e) {
                Log.e("jsonerror", e.getMessage(), e);
                e.printStackTrace();
            }

            return resp;
        }
    }

    /**
     * 对对象进行解析，并返回响应的entity对象
     *
     * @param json
     * @return
     */
    public static <T> ClientJsonResp<T> excute(String json, Class<T> c) {
        // Only code, msg and token are copied, so the paging fields stay unset. The response
        // object is turned back into JSON text and parsed as c: a response of {"id":5} with c as
        // an entity class yields an instance of that class with id 5.
        ClientJsonResp<JSONObject> clientJsonRespJson = excute(json);
        ClientJsonResp<T> cj = null;
        if (clientJsonRespJson != null) {
            cj = new ClientJsonResp<T>();
            cj.setCode(clientJsonRespJson.getCode());
            cj.setMsg(clientJsonRespJson.getMsg());
            cj.setToken(clientJsonRespJson.getToken());
            if (clientJsonRespJson.getResponse() != null) {
                T resp = JSON.parseObject(clientJsonRespJson.getResponse().toJSONString(), c);
                cj.setResponse(resp);
            }
        }

        return cj;
    }

    /**
     * 对对象进行解析，并返回响应的entity对象
     *
     * @param json
     * @param c
     * @param <T>
     * @return
     */
    public static <T> T excuteToBean(String json, Class<T> c) {
        T resp = null;
        // Drops the envelope and returns null when the text is empty, cannot be parsed, or has no
        // response.
        ClientJsonResp<T> cj = excute(json, c);
        if (cj != null) {
            resp = cj.getResponse();
        }
        return resp;
    }

    /**
     * 进行JSON数据解析，然后将response转换成List对象
     *
     * @param json
     * @param c
     * @param <T>
     * @return
     */
    public static <T> ClientJsonResp<List<T>> excuteToList(String json, Class<T> c) {
        ClientJsonResp<Object> clientJsonRespJson = excuteTo(json);
        ClientJsonResp<List<T>> cjList = null;
        if (clientJsonRespJson != null) {
            cjList = new ClientJsonResp<List<T>>();
            cjList.setCode(clientJsonRespJson.getCode());
            cjList.setMsg(clientJsonRespJson.getMsg());
            cjList.setToken(clientJsonRespJson.getToken());
            // Unlike excute(json, c), this also copies the paging fields rowCount, pageNo,
            // pageCount, pageSize and totalCount.
            cjList.setRowCount(clientJsonRespJson.getRowCount());
            cjList.setPageNo(clientJsonRespJson.getPageNo());
            cjList.setPageCount(clientJsonRespJson.getPageCount());
            cjList.setPageSize(clientJsonRespJson.getPageSize());
            cjList.setTotalCount(clientJsonRespJson.getTotalCount());
            if (clientJsonRespJson.getResponse() != null) {
                // The response arrives as an untyped fastjson value, so it is written back to text
                // and parsed as a list of c; it is expected to be a JSON array.
                String jsonStr = JSON.toJSONString(clientJsonRespJson.getResponse());
                List<T> resp = JSON.parseArray(jsonStr, c);
                cjList.setResponse(resp);
            }
        }
        return cjList;
    }

    /**
     * 进行JSON数据解析，然后将obj转换成List对象
     *
     * @param json
     * @param c
     * @param <T>
     * @return
     */
    public static <T> ClientJsonResp<List<T>> excuteToListTwo(String json, Class<T> c) {
        ClientJsonResp<Object> clientJsonRespJson = excuteTo(json);
        ClientJsonResp<List<T>> cjList = null;
        if (clientJsonRespJson != null) {
            cjList = new ClientJsonResp<List<T>>();
            cjList.setCode(clientJsonRespJson.getCode());
            cjList.setMsg(clientJsonRespJson.getMsg());
            cjList.setToken(clientJsonRespJson.getToken());
            cjList.setRowCount(clientJsonRespJson.getRowCount());
            cjList.setPageNo(clientJsonRespJson.getPageNo());
            cjList.setPageCount(clientJsonRespJson.getPageCount());
            cjList.setPageSize(clientJsonRespJson.getPageSize());
            cjList.setTotalCount(clientJsonRespJson.getTotalCount());
            // Works like excuteToList but reads the payload from obj and stores the list back into
            // obj, leaving response unset.
            if (clientJsonRespJson.getObj() != null) {
                String jsonStr = JSON.toJSONString(clientJsonRespJson.getObj());
                List<T> resp = JSON.parseArray(jsonStr, c);
                cjList.setObj(resp);
            }
        }
        return cjList;
    }


    /**
     * 读取json文件
     */
    public static List<String> readJsonFile(Context context, int jsonFileId) {
        List<String> list = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(
                    jsonFileId);
            // 得到数据大小
            byte[] buffer = new byte[is.available()];
            // The resource is read in one call into a buffer sized by available(), decoded as
            // UTF-8 and parsed as an array of strings, so ["a","b"] gives a two-element list.
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            list = JSON.parseArray(json, String.class);
        } catch (Exception e) {
            // Any failure leaves list null; the finally block closes the stream in every case.
            Log.e("读取json文件失败，原因：", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }


    public static <T> ClientJsonResp<T> executeJsonTo(String json, Class<T> c) {
        // c names T for the parser, which can't read a type variable at run time.
        TypeReference<ClientJsonResp<T>> tr = new TypeReference<ClientJsonResp<T>>(c) {
        };
        // There is no empty check and no catch here, so malformed input throws to the caller.
        ClientJsonResp<T> clientJsonResp = JSON.parseObject(json, tr);
        return clientJsonResp;
    }
}
