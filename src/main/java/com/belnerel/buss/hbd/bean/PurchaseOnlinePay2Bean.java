/*
 * DataBean holds config_info as one string, unlike PurchaseOnlinePayBean, where it is an object.
 */
package com.belnerel.buss.hbd.bean;

/** Alipay order string: /boss/bosspay/pay, /boss/bossaccount/rechargePay. */
public class PurchaseOnlinePay2Bean {

	public static class DataBean {
		private String config_info;
		public String getConfig_info() {
			return config_info;
		}
	}
}
