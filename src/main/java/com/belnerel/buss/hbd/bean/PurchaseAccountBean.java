/*
 * Only the nested DataBean holds data: the account id and its balance as a string.
 */
package com.belnerel.buss.hbd.bean;

/** Service account balance: /boss/bossaccount/getAccount. */
public class PurchaseAccountBean {

	public static class DataBean {
		private String id;
		private String money;
		public String getId() {
			return id;
		}
		public String getMoney() {
			return money;
		}
	}
}
