/*
 * Looks up three tab TextViews in the container and keeps them at indexes 0 to 2, matching the
 * food, label and classify setters. A tap highlights its tab first and then calls the callback
 * stored at the same index.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

/**
 * 菜品排行顶部的三个标签（菜品 / 标签 / 分类），点击选中并通知对应监听
 */
public class TopFoodView {

	public interface OnMyClick {
		void onMyClick();
	}

	private final TextView[] tabs = new TextView[3];
	private final OnMyClick[] clicks = new OnMyClick[3];

	public TopFoodView(Context context, View container) {
		int[] ids = {R.id.top_food_tv, R.id.top_lable_tv, R.id.top_classify_tv};
		for (int i = 0; i < 3; i++) {
			final int index = i;
			tabs[i] = (TextView) container.findViewById(ids[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					// Callbacks are read at tap time, so each setter must have run before its tab
					// is tapped.
					clicks[index].onMyClick();
				}
			});
		}
	}

	private void select(int index) {
		for (int i = 0; i < 3; i++) {
			tabs[i].setSelected(i == index);
			tabs[i].setTextColor(Color.parseColor(i == index ? "#E8A33D" : "#333333"));
		}
	}

	public void setFoodOnclick(OnMyClick click) {
		clicks[0] = click;
	}

	public void setLableOnclick(OnMyClick click) {
		clicks[1] = click;
	}

	public void setClassifyOnclick(OnMyClick click) {
		clicks[2] = click;
	}

	/**
	 * Highlights the first tab without calling its callback, to set the starting state.
	 */
	public void tofoodSelected() {
		select(0);
	}
}
