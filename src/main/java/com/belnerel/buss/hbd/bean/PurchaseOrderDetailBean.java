/*
 * Gives the full detail of one service order in DataBean: order facts, pay and shipping status,
 * the amount split by how it was paid, shipping details, and the products as ProductInfoBean rows.
 * Every single value is a string, so callers compare status codes and parse amounts themselves.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Service order detail: /boss/bossorder/orderDetail. */
public class PurchaseOrderDetailBean {

	public static class DataBean {
		private String order_id;
		private String create_time;
		private String mobile;
		private String order_amount;
		private String kind;
		private String pay_status;
		private String type;
		private String shipping_status;
		/**
		 * The amount comes split into online, cash and account parts, and nothing here checks that
		 * they add up to order_amount.
		 */
		private String online_money;
		private String cash_money;
		private String account_money;
		private String shipping_num;
		private String shipping_remark;
		private String shipping_time;
		private String pay_time;
		/**
		 * Null when the reply has no product_info key.
		 */
		private List<ProductInfoBean> product_info;
		public String getOrder_id() {
			return order_id;
		}
		public String getCreate_time() {
			return create_time;
		}
		public String getMobile() {
			return mobile;
		}
		public String getOrder_amount() {
			return order_amount;
		}
		public String getKind() {
			return kind;
		}
		public String getPay_status() {
			return pay_status;
		}
		public String getType() {
			return type;
		}
		public String getShipping_status() {
			return shipping_status;
		}
		public String getOnline_money() {
			return online_money;
		}
		public String getCash_money() {
			return cash_money;
		}
		public String getAccount_money() {
			return account_money;
		}
		public String getShipping_num() {
			return shipping_num;
		}
		public String getShipping_remark() {
			return shipping_remark;
		}
		public String getShipping_time() {
			return shipping_time;
		}
		public String getPay_time() {
			return pay_time;
		}
		public List<ProductInfoBean> getProduct_info() {
			return product_info;
		}
	}

	/**
	 * One product line: its name and its description text.
	 */
	public static class ProductInfoBean {
		private String product_name;
		private String product_info;
		public String getProduct_name() {
			return product_name;
		}
		public String getProduct_info() {
			return product_info;
		}
	}
}
