package com.fendatra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的JSON对象
 * 键不存在时:getString返回空串,getInt返回0,get和getArray返回null
 */
public class JsonResult {
	final JSONObject json;

	public JsonResult() {
		json = new JSONObject();
	}

	public JsonResult(JSONObject object) {
		json = object;
	}

	public JsonResult(String text) throws JsonResultException {
		try {
			json = new JSONObject(text);
		} catch (Exception e) {
			throw new JsonResultException(e);
		}
	}

	public Object get(String key) throws JsonResultException {
		return wrap(json.opt(key));
	}

	public String getString(String key) throws JsonResultException {
		if (json.isNull(key)) {
			return "";
		}
		return json.optString(key);
	}

	public int getInt(String key) throws JsonResultException {
		if (json.isNull(key)) {
			return 0;
		}
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			throw new JsonResultException(e);
		}
	}

	public JsonArrayResult getArray(String key) throws JsonResultException {
		JSONArray array = json.optJSONArray(key);
		return array == null ? null : new JsonArrayResult(array);
	}

	public JsonResult put(String key, Object value) throws JsonResultException {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new JsonResultException(e);
		}
		return this;
	}

	// JSON中的对象和数组转换为JsonResult和JsonArrayResult
	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonResult((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArrayResult((JSONArray) value);
		}
		return value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
