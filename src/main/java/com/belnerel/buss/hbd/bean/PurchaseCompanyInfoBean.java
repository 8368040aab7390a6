/*
 * DataBean holds the company's WeChat, Alipay and bank account texts as plain strings.
 */
package com.belnerel.buss.hbd.bean;

/** Company accounts for offline transfer: /boss/bossaccount/getCompanyInfo. */
public class PurchaseCompanyInfoBean {

	public static class DataBean {
		private String wx_account;
		private String ali_account;
		private String bank_account;
		public String getWx_account() {
			return wx_account;
		}
		public String getAli_account() {
			return ali_account;
		}
		public String getBank_account() {
			return bank_account;
		}
	}
}
