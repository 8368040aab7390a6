/*
 * Builds an update dialog in code from a VersionResponse and reports button presses to one
 * listener. is_force set to "1" makes the dialog uncancelable and hides the later button, so only
 * updating is left. The buttons never close the dialog themselves; the listener calls dismiss()
 * when it wants the dialog gone.
 */
package com.belnerel.buss.hbd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.bean.VersionResponse;

/**
 * 版本更新提示：发现新版本 + 版本名 + 更新说明；稍后再说 = 0，立即更新 = 1（强制更新时没有“稍后再说”）
 */
public class VersionUpdateCommon {

	public interface OnUpgradeListener {
		void onUpgradel(int which);
	}

	private final Dialog dialog;

	public VersionUpdateCommon(Context context, VersionResponse version, final OnUpgradeListener listener) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// "1".equals is null-safe, so a missing flag counts as not forced.
		boolean force = "1".equals(version.getIs_force());
		dialog.setCancelable(!force);
		// 15dp in pixels, for example 45px at density 3.
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		title.setText("发现新版本 " + version.getVersion_name());
		title.setTextSize(17);
		title.setTextColor(Color.parseColor("#333333"));
		title.setGravity(Gravity.CENTER);
		root.addView(title);
		TextView desc = new TextView(context);
		desc.setText(version.getDescription());
		desc.setTextSize(14);
		desc.setTextColor(Color.parseColor("#666666"));
		desc.setPadding(0, pad, 0, pad);
		root.addView(desc);
		LinearLayout buttons = new LinearLayout(context);
		Button later = new Button(context);
		later.setText("稍后再说");
		// GONE rather than INVISIBLE, so with both buttons at width 0 and weight 1 the update
		// button takes the whole row.
		later.setVisibility(force ? View.GONE : View.VISIBLE);
		Button now = new Button(context);
		now.setText("立即更新");
		buttons.addView(later, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(now, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUpgradel(0);
			}
		});
		now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUpgradel(1);
			}
		});
		dialog.setContentView(root);
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
