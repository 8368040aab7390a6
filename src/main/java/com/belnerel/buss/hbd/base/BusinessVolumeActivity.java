/*
 * Shows the 营业额 figure. A chain total of "1200.50" over 30 orders shows ￥1200.50 and 营业额（共30单）. A
 * shop shows its day amount and day count, and ￥0 when the amount is empty.
 */
package com.belnerel.buss.hbd.base;

import com.belnerel.buss.hbd.bean.Home_two;

/** 营业额: turnover and order count. */
public class BusinessVolumeActivity extends FigureActivity {

	@Override
	protected String title() {
		return "营业额";
	}

	@Override
	protected String[] figure(Home_two home, boolean chain) {
		return new String[] {"￥" + amount(home, chain),
				"营业额（共" + (chain ? home.getTotalNum() : home.getDayNum()) + "单）"};
	}
}
