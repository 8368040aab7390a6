/*
 * Shows one Power per grid cell: its name, on a background picked by is_checked.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Power;

/**
 * 店员权限格子：选中红底，未选灰底
 */
public class PowerAdapter extends BeanListAdapter<Power> {

	public PowerAdapter(Context context) {
		super(context, R.layout.item_power);
	}

	@Override
	void bind(View row, Power power) {
		setText(row, R.id.item_power_name, power.power_name);
		// Both states set the background, so a recycled cell never keeps the previous bean's
		// colour.
		row.findViewById(R.id.item_power_name).setBackgroundResource(power.is_checked ? R.drawable.server_red : R.drawable.server_gray);
	}
}
