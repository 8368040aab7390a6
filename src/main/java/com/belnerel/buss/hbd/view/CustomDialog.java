/*
 * Builds its whole layout in code from the title and the item list read at construction; later
 * changes to the list do not reach the rows.
 */
package com.belnerel.buss.hbd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 列表选择对话框：标题 + 每项一行，点击某项把序号交给监听（由调用方关闭对话框）
 */
public class CustomDialog extends Dialog {

	public interface MyItemOnClickListener {
		void itemOnClick(int index);
	}

	private MyItemOnClickListener listener;

	public CustomDialog(Context context, String title, List<String> items) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 12dp in pixels: at density 2 the padding is 24px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		titleTv.setTextSize(17);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setPadding(pad, pad, pad, pad);
		root.addView(titleTv);
		for (int i = 0; i < items.size(); i++) {
			// index is copied into a final local so each row's listener keeps its own position, 0
			// for the first item.
			final int index = i;
			TextView row = new TextView(context);
			row.setText(items.get(i));
			row.setTextSize(15);
			row.setTextColor(Color.parseColor("#333333"));
			row.setGravity(Gravity.CENTER);
			row.setPadding(pad, pad, pad, pad);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setItemOnClickListener may come after
					// construction but must come before a tap.
					listener.itemOnClick(index);
				}
			});
			root.addView(row);
		}
		setContentView(root);
	}

	public void setItemOnClickListener(MyItemOnClickListener listener) {
		this.listener = listener;
	}
}
