/*
 * Parses the pay reply whose config_info is an object of WeChat pay parameters, held in
 * ConfigInfoBean. All the parameters stay strings, as sent.
 */
package com.belnerel.buss.hbd.bean;

import com.google.gson.annotations.SerializedName;

/** WeChat pay request: /boss/bosspay/pay, /boss/bossaccount/rechargePay. */
public class PurchaseOnlinePayBean {

	public static class DataBean {
		private ConfigInfoBean config_info;
		public ConfigInfoBean getConfig_info() {
			return config_info;
		}
	}

	public static class ConfigInfoBean {
		private String appId;
		private String partnerId;
		private String prepayId;
		/**
		 * The JSON key is "package", which is a Java keyword, so Gson maps it to packageX through
		 * this annotation. Without the annotation the field stays null.
		 */
		@SerializedName("package")
		private String packageX;
		private String nonceStr;
		private String timeStamp;
		private String sign;
		public String getAppId() {
			return appId;
		}
		public String getPartnerId() {
			return partnerId;
		}
		public String getPrepayId() {
			return prepayId;
		}
		public String getPackageX() {
			return packageX;
		}
		public String getNonceStr() {
			return nonceStr;
		}
		public String getTimeStamp() {
			return timeStamp;
		}
		public String getSign() {
			return sign;
		}
	}
}
