/*
 * Lets the user pick a start and an end date with TimeDialog and shows each as the text of its
 * button, then on confirm checks the range and opens one of three screens with it. The button
 * texts are the only state: confirm() reads them back, so a date exists only once a dialog has
 * returned one. The target screen and any extra values passed along come from this activity's own
 * intent extras. After a valid confirm the activity always finishes.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.belnerel.buss.hbd.wheel.TimeDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期: picks a start and an end date, then opens the screen named by "serarchPath" with
 * that range and closes.
 */
public class SelectDateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bundle keys under which the chosen range goes to the next screen; each target must read
	 * these same keys.
	 */
	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	private TextView mTvTitle;
	private Button mBtnStart, mBtnEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_select_date);
	}

	@Override
	protected void findView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnStart = (Button) findViewById(R.id.select_date_start_btn);
		mBtnEnd = (Button) findViewById(R.id.select_date_end_btn);
		mBtnStart.setOnClickListener(this);
		mBtnEnd.setOnClickListener(this);
		findViewById(R.id.select_date_confirm_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The extra key is spelled "tittle", so callers must use that spelling or the default
		// title is shown.
		String title = getIntent().getStringExtra("tittle");
		mTvTitle.setText(TextUtils.isEmpty(title) ? "选择日期" : title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_start_btn:
			pickDate(mBtnStart);
			break;
		case R.id.select_date_end_btn:
			pickDate(mBtnEnd);
			break;
		case R.id.select_date_confirm_btn:
			confirm();
			break;
		}
	}

	/**
	 * Each dialog starts on today's date and writes its result straight into the given button, so
	 * picking again overwrites the earlier choice.
	 */
	private void pickDate(final Button button) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, and the dialog receives it as Calendar reports it.
		TimeDialog dateDlg = new TimeDialog(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		dateDlg.setSelectDataListener(new SelectDataListener() {
			@Override
			public void returnData(String date, int delayTime) {
				button.setText(date);
			}
		});
		dateDlg.show();
	}

	private void confirm() {
		String start = mBtnStart.getText().toString();
		String end = mBtnEnd.getText().toString();
		if (TextUtils.isEmpty(start)) {
			ToastUtil.show(this, "请选择起始日期");
			return;
		}
		if (TextUtils.isEmpty(end)) {
			ToastUtil.show(this, "请选择结束日期");
			return;
		}
		// "yyyy-MM-dd" texts compare in date order.
		if (end.compareTo(start) < 0) {
			ToastUtil.show(this, "结束日期须大于等于起始日期");
			return;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long days = 0;
		try {
			// Whole days between the two dates. Equal dates give 0. A start 366 days before the
			// end gives 366, which the check below rejects, while 365 passes. On a ParseException
			// days stays 0, so the one-year check does not stop the request.
			days = (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (days > 365) {
			ToastUtil.show(this, "抱歉，您只能选择近1年内的时间点");
			return;
		}
		Bundle extras = getIntent().getExtras();
		String path = extras.getString("serarchPath");
		Bundle bundle = new Bundle();
		bundle.putString(START_TIME, start);
		bundle.putString(END_TIME, end);
		// Only these three values of "serarchPath" start a screen. For any other value nothing is
		// opened, yet the activity still finishes.
		if ("MultipleShopActivity".equals(path)) {
			bundle.putString("where", "second");
			startIntent(MultipleShopActivity.class, bundle);
		} else if ("OrderCashierActivity".equals(path)) {
			bundle.putString("shop_id", extras.getString("id"));
			bundle.putString("type", extras.getString("type"));
			bundle.putString("shop_type", extras.getString("shop_type"));
			startIntent(OrderCashierActivity.class, bundle);
		} else if ("/boss/SalesVolumeCount/byWebGoodsCount".equals(path)) {
			bundle.putString("id", extras.getString("id"));
			// FoodRankNewActivity receives the caller's "shop_type" under the key "type".
			bundle.putString("type", extras.getString("shop_type"));
			startIntent(FoodRankNewActivity.class, bundle);
		}
		finish();
	}
}
