/*
 * DataBean carries only the id of the order just created.
 */
package com.belnerel.buss.hbd.bean;

/** New service order: /boss/bossorder/addorder. */
public class PurchaseAddOrderBean {

	public static class DataBean {
		private String order_id;
		public String getOrder_id() {
			return order_id;
		}
	}
}
