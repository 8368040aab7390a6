/*
 * Unlike the other Purchase beans, this one models the whole reply, code and message included,
 * because RetrofitService returns it as the parsed body of the order list call.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Service orders, whole reply: boss/bossorder/orderList (Retrofit). */
public class PurchaseOrderListBean {
	/**
	 * Result code and message as sent; nothing here interprets them.
	 */
	private int code;
	private String message;
	private List<DataBean> data;
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public List<DataBean> getData() {
		return data;
	}

	/**
	 * One row of the order list: id, product, kind, amount, pay status and creation time, all
	 * strings.
	 */
	public static class DataBean {
		private String order_id;
		private String product_name;
		private String kind;
		private String order_amount;
		private String pay_status;
		private String create_time;
		public String getOrder_id() {
			return order_id;
		}
		public String getProduct_name() {
			return product_name;
		}
		public String getKind() {
			return kind;
		}
		public String getOrder_amount() {
			return order_amount;
		}
		public String getPay_status() {
			return pay_status;
		}
		public String getCreate_time() {
			return create_time;
		}
	}
}
