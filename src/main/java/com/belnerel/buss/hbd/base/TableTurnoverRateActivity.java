/*
 * Supplies FigureActivity with the title and the figure for the table turnover rate.
 */
package com.belnerel.buss.hbd.base;

import android.text.TextUtils;

import com.belnerel.buss.hbd.bean.Home_two;

/** 翻台率: table turnover rate. */
public class TableTurnoverRateActivity extends FigureActivity {

	@Override
	protected String title() {
		return "翻台率";
	}

	/**
	 * Uses the same rate whether chain is true or false. A null or empty rate shows as "0".
	 */
	@Override
	protected String[] figure(Home_two home, boolean chain) {
		String rate = home.getTable_use_rate();
		return new String[] {TextUtils.isEmpty(rate) ? "0" : rate, "翻台率"};
	}
}
