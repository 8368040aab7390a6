/*
 * Per-person spend on the FigureActivity screen: turnover divided by the number of people served.
 */
package com.belnerel.buss.hbd.base;

import com.belnerel.buss.hbd.bean.Home_two;

import java.util.Locale;

/** 人均消费: turnover per person served. */
public class ConsumptionPerActivity extends FigureActivity {

	@Override
	protected String title() {
		return "人均消费";
	}

	@Override
	protected String typeKey() {
		// Callers of this screen send the shop type under "type", not "shop_type".
		return "type";
	}

	@Override
	protected String[] figure(Home_two home, boolean chain) {
		int people = home.getPeople_number();
		// An amount of "250" over 4 people gives ￥62.50. With no people it shows 0.00 instead of
		// dividing by zero. Locale.US keeps the dot as the decimal mark.
		String perPerson = people > 0
				? String.format(Locale.US, "%.2f", Double.parseDouble(amount(home, chain)) / people) : "0.00";
		return new String[] {"￥" + perPerson, "人均消费"};
	}
}
