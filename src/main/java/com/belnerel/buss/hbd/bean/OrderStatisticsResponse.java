/*
 * Order totals with a breakdown list of TypeBean rows, one for each order type. All figures are
 * strings.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Orders counted by order type: /boss/count/orderCount. */
public class OrderStatisticsResponse {
	private String total_amount;
	private String total_num;
	private List<TypeBean> list;
	public String getTotal_amount() {
		return total_amount;
	}
	public String getTotal_num() {
		return total_num;
	}
	public List<TypeBean> getList() {
		return list;
	}

	/**
	 * One order type's row: its type code, display name, amount and count.
	 */
	public static class TypeBean {
		private String order_type;
		private String type_name;
		private String amount;
		private String num;
		public String getOrder_type() {
			return order_type;
		}
		public String getType_name() {
			return type_name;
		}
		public String getAmount() {
			return amount;
		}
		public String getNum() {
			return num;
		}
	}
}
