// Stand-in for the maker's base library (com.kanguo.library): message dialog with confirm / cancel buttons.
package com.kanguo.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleCustomDialog extends Dialog {
	private final TextView mMessageTx;
	private final Button mCancelBtn;
	private MyOnClickListener mConfirmListener;

	public interface MyOnClickListener {
		void onClick(View v);
	}

	public SimpleCustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);
		root.setMinimumWidth(pad * 16);
		mMessageTx = new TextView(context);
		mMessageTx.setId(android.R.id.message);
		mMessageTx.setTextSize(16);
		mMessageTx.setGravity(Gravity.CENTER);
		mMessageTx.setPadding(0, pad / 2, 0, pad);
		root.addView(mMessageTx, new LinearLayout.LayoutParams(-1, -2));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		mCancelBtn = new Button(context);
		mCancelBtn.setId(android.R.id.button2);
		mCancelBtn.setText("取消");
		mCancelBtn.setOnClickListener(v -> dismiss());
		buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, -2, 1));
		Button confirm = new Button(context);
		confirm.setId(android.R.id.button1);
		confirm.setText("确定");
		confirm.setOnClickListener(v -> {
			if (mConfirmListener != null) {
				mConfirmListener.onClick(v);
			} else {
				dismiss();
			}
		});
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
		setContentView(root);
	}

	public void setMessageTxText(String text) {
		mMessageTx.setText(text);
	}

	public void setCancelBtnVisiable(boolean visible) {
		mCancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setConfirmClickListener(MyOnClickListener listener) {
		mConfirmListener = listener;
	}
}
