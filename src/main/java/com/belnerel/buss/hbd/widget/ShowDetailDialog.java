/*
 * Builds a dialog in code with a title line, an optional message below it and a confirm button
 * that dismisses it. The message stays hidden until setMessage is called, so a dialog with only a
 * title shows no blank gap.
 */
package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 服务详情对话框：服务内容 + 附加说明，“确定”关闭
 */
public class ShowDetailDialog extends Dialog {

	private final TextView titleTv;
	private final TextView messageTv;

	public ShowDetailDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		titleTv = new TextView(context);
		titleTv.setTextSize(15);
		titleTv.setTextColor(Color.parseColor("#333333"));
		root.addView(titleTv);
		messageTv = new TextView(context);
		messageTv.setTextSize(14);
		messageTv.setTextColor(Color.parseColor("#666666"));
		// Padding only on top, to set the message apart from the title.
		messageTv.setPadding(0, pad, 0, 0);
		messageTv.setVisibility(View.GONE);
		root.addView(messageTv);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(ok);
		setContentView(root);
	}

	/**
	 * An overload for String arguments; the text goes into titleTv, because the window title is
	 * removed.
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
		messageTv.setVisibility(View.VISIBLE);
	}
}
