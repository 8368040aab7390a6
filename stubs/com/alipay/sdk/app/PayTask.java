// Stand-in for the Alipay SDK (com.alipay.sdk.app): plain stand-in; every payment answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/**
	 * Never pays, unlike Alipay, which runs the payment.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "支付未完成");
		return result;
	}
}
