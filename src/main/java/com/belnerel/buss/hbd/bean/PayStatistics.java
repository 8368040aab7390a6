/*
 * Takings totals with one PayBean row for each pay way. Amounts and counts stay strings.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/** Takings counted by pay way: /boss/count/payorder. */
public class PayStatistics {
	private String total_amount;
	private String total_num;
	private List<PayBean> list;
	public String getTotal_amount() {
		return total_amount;
	}
	public String getTotal_num() {
		return total_num;
	}
	public List<PayBean> getList() {
		return list;
	}

	/**
	 * One pay way's row: its name, amount and count.
	 */
	public static class PayBean {
		private String pay_name;
		private String amount;
		private String num;
		public String getPay_name() {
			return pay_name;
		}
		public String getAmount() {
			return amount;
		}
		public String getNum() {
			return num;
		}
	}
}
