package com.fendatra;

import android.text.TextUtils;

/**
 * 支付结果，格式: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 解析支付结果
	 */
	public void parse() {
		if (TextUtils.isEmpty(rawResult))
			return;
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={") && resultParam.endsWith("}")) {
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
