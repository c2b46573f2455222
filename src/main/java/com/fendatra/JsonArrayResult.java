package com.fendatra;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON数组,JsonResult.getArray的返回值,也用来收集要上报的事件
 */
public class JsonArrayResult {
	private final JSONArray array;

	public JsonArrayResult() {
		array = new JSONArray();
	}

	public JsonArrayResult(JSONArray array) {
		this.array = array;
	}

	public JsonArrayResult(String text) throws JsonResultException {
		try {
			array = new JSONArray(text);
		} catch (JSONException e) {
			throw new JsonResultException(e);
		}
	}

	public int size() {
		return array.length();
	}

	public int length() {
		return array.length();
	}

	// 数组中的对象以JsonResult返回
	public Object get(int index) throws JsonResultException {
		return JsonResult.wrap(array.opt(index));
	}

	// 记录一条事件
	public void add(JsonResult event) {
		array.put(event.json);
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
