/*
 * Holds one order row. Every field, including the people count and the amount, stays the server's
 * string, so callers parse numbers themselves.
 */
package com.belnerel.buss.hbd.bean;

/** Restaurant order: row of /boss/order/list. */
public class OrderResponse {
	/**
	 * Both id and order_id are carried and returned as received. Nothing here links the two.
	 */
	private String id;
	private String order_id;
	private String order_sn;
	private String type_name;
	private String table_name;
	private String people_number;
	private String order_amount;
	private String pay_name;
	private String create_time;
	private String status_name;
	public String getId() {
		return id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public String getType_name() {
		return type_name;
	}
	public String getTable_name() {
		return table_name;
	}
	public String getPeople_number() {
		return people_number;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public String getPay_name() {
		return pay_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getStatus_name() {
		return status_name;
	}
}
