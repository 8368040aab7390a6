/*
 * Copies the three known keys out of the raw result map once, when the object is built.
 */
package com.belnerel.buss.hbd.bean;

import java.util.Map;

/** Result of an Alipay payment: the map PayTask.payV2 returns. */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	/**
	 * Absent keys leave their field null, and a null map throws NullPointerException.
	 */
	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}
	public String getResult() {
		return result;
	}
	public String getMemo() {
		return memo;
	}
}
