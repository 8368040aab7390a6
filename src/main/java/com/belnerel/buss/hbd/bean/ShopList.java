/*
 * One shop of a chain, with its total amount as a string and its order count as an int.
 */
package com.belnerel.buss.hbd.bean;

/** Shop row of a chain with its figures: /boss/Chainstore/shopList. */
public class ShopList {
	private String shop_id;
	private String shop_name;
	private String total_amount;
	private int order_num;
	public String getShop_id() {
		return shop_id;
	}
	public String getShop_name() {
		return shop_name;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public int getOrder_num() {
		return order_num;
	}
}
