/*
 * Builds a confirm dialog in code: a hidden title, a message and two buttons, with cancel on the
 * left and confirm on the right. The setters change texts and listeners in place on views made
 * once in the constructor. The buttons only call their listener; closing the dialog is left to the
 * listeners.
 */
package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容、确定/取消；按钮文字和监听可在 show() 之后设置
 */
public class ExitDialog extends Dialog {

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}

	private final TextView titleTv;
	private final TextView messageTv;
	private final Button yesBtn;
	private final Button noBtn;
	private onYesOnclickListener yesListener;
	private onNoOnclickListener noListener;

	public ExitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		titleTv = new TextView(context);
		titleTv.setTextSize(17);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setGravity(Gravity.CENTER);
		// The title stays hidden until setTitle is called, so a message-only dialog has no empty
		// title row.
		titleTv.setVisibility(View.GONE);
		root.addView(titleTv);
		messageTv = new TextView(context);
		messageTv.setTextSize(15);
		messageTv.setTextColor(Color.parseColor("#666666"));
		messageTv.setPadding(0, pad, 0, pad);
		root.addView(messageTv);
		LinearLayout buttons = new LinearLayout(context);
		noBtn = new Button(context);
		noBtn.setText("取消");
		yesBtn = new Button(context);
		yesBtn.setText("确定");
		// Width 0 with weight 1 gives each button half the row whatever its text.
		buttons.addView(noBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(yesBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener is read at tap time, so its setter must have run before that
				// button is pressed.
				yesListener.onYesClick();
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noListener.onNoClick();
			}
		});
	}

	/**
	 * An overload for String arguments: the text goes into titleTv rather than the window title,
	 * which FEATURE_NO_TITLE removes.
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
		titleTv.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
	}

	/**
	 * The button text is replaced as well, so callers pass the label each time they set a
	 * listener.
	 */
	public void setYesOnclickListener(String text, onYesOnclickListener listener) {
		yesBtn.setText(text);
		yesListener = listener;
	}

	public void setNoOnclickListener(String text, onNoOnclickListener listener) {
		noBtn.setText(text);
		noListener = listener;
	}
}
