/*
 * Carries the home-screen figures parsed from the server. Amounts arrive as strings and counts as
 * ints.
 */
package com.belnerel.buss.hbd.bean;

/** Figures of the home screen: /boss/index/indexNumber (shop), /boss/Chainstore/chainindex (chain). */
public class Home_two {
	private String dayAmount;
	private int dayNum;
	private String totalAmount;
	private int totalNum;
	private int people_number;
	/**
	 * Kept as a string, and TableTurnoverRateActivity shows "0" when it is empty.
	 */
	private String table_use_rate;
	/**
	 * Stays 0 when the reply has no chain_store_num key.
	 */
	private int chain_store_num;
	public String getDayAmount() {
		return dayAmount;
	}
	public int getDayNum() {
		return dayNum;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getPeople_number() {
		return people_number;
	}
	public String getTable_use_rate() {
		return table_use_rate;
	}
	public int getChain_store_num() {
		return chain_store_num;
	}
}
