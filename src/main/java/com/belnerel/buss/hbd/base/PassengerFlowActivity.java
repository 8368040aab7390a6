/*
 * Shows the 客流量 figure: the people count from Home_two, so 35 people shows 35人 under 用餐人数, for
 * both shop and chain.
 */
package com.belnerel.buss.hbd.base;

import com.belnerel.buss.hbd.bean.Home_two;

/** 客流量: people served. */
public class PassengerFlowActivity extends FigureActivity {

	@Override
	protected String title() {
		return "客流量";
	}

	@Override
	protected String[] figure(Home_two home, boolean chain) {
		return new String[] {home.getPeople_number() + "人", "用餐人数"};
	}
}
