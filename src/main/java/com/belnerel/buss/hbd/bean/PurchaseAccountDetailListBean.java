/*
 * Each DataBean is one change to the account: when it happened, the amount, its kind and a balance
 * figure, all as strings.
 */
package com.belnerel.buss.hbd.bean;

/** Balance changes: /boss/bossaccount/accountDetail. */
public class PurchaseAccountDetailListBean {

	public static class DataBean {
		private String create_time;
		private String money;
		private String type_name;
		private String balance;
		public String getCreate_time() {
			return create_time;
		}
		public String getMoney() {
			return money;
		}
		public String getType_name() {
			return type_name;
		}
		public String getBalance() {
			return balance;
		}
	}
}
