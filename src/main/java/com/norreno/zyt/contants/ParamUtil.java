/*
 * Collects request parameters in insertion order through chained addParam calls and returns a copy
 * without null keys or values.
 */
package com.norreno.zyt.contants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求参数，按加入顺序保存；空值不会进入请求体
 */
public class ParamUtil {

	/**
	 * LinkedHashMap keeps insertion order; adding a key again replaces its value but keeps its
	 * first position.
	 */
	private Map<String, String> paramsMap = new LinkedHashMap<String, String>();

	public static ParamUtil getNewInstance() {
		return new ParamUtil();
	}

	public ParamUtil addParam(String key, String value) {
		paramsMap.put(key, value);
		return this;
	}

	public void setParamsMap(Map<String, String> paramsMap) {
		// Copies the given map, so later changes to it do not reach this object; a null map
		// throws.
		this.paramsMap = new LinkedHashMap<String, String>(paramsMap);
	}

	/**
	 * 作为表单提交的参数，去掉值为null的项
	 */
	public Map<String, String> getResultParamsMap() {
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
