/*
 * Each DataBean is one service for sale: its id, its name, its total price as a string, and two
 * description texts.
 */
package com.belnerel.buss.hbd.bean;

/** Services for sale: /boss/bossproduct/product. */
public class PurchaseServicesBean {

	public static class DataBean {
		private String product_id;
		private String product_name;
		private String total_price;
		private String product_info;
		private String product_extra_info;
		public String getProduct_id() {
			return product_id;
		}
		public String getProduct_name() {
			return product_name;
		}
		public String getTotal_price() {
			return total_price;
		}
		public String getProduct_info() {
			return product_info;
		}
		public String getProduct_extra_info() {
			return product_extra_info;
		}
	}
}
