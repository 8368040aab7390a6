/*
 * One page of orders as the server returns it, plus a separate order count.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Page of restaurant orders: /boss/order/list. */
public class OrderListResponse {
	private List<OrderResponse> list;
	private int order_number;
	public List<OrderResponse> getList() {
		return list;
	}
	public int getOrder_number() {
		return order_number;
	}
}
