/*
 * Name and mobile number of the waiter who handled an order.
 */
package com.belnerel.buss.hbd.bean;

/** Waiter of an order: /boss/order/waiterOrderInfo. */
public class OrderWaiterDetail {
	private String name;
	private String mobile;
	public String getName() {
		return name;
	}
	public String getMobile() {
		return mobile;
	}
}
