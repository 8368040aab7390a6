/*
 * DataBean carries only the shop id that a recharge request returns.
 */
package com.belnerel.buss.hbd.bean;

/** Balance recharge: /boss/bossaccount/recharge. */
public class PurchaseRechargeBean {

	public static class DataBean {
		private String shop_id;
		public String getShop_id() {
			return shop_id;
		}
	}
}
