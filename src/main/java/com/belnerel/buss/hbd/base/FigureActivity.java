/*
 * Single-figure statistics screen. initialize reads the title, range and shop type from the
 * extras, then asks OrderBiz, under request 111, for either the chain index or one shop's numbers.
 * onResponse passes the Home_two to the subclass's figure() and shows the two strings it returns.
 * Subclasses supply the title and the figure, and, when needed, the extra key that carries the
 * shop type.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

/**
 * Shared screen of the single-figure statistics (营业额, 客流量, 翻台率, 人均消费): fetches the
 * shop's or the chain's Home_two for the range and shows one figure with its label.
 */
abstract class FigureActivity extends BaseActivity implements OnHttpListener {
	private TextView mTvTitle, mTvRange, mTvFigure, mTvLabel;
	private OrderBiz mOrderBiz;
	/**
	 * True only when the type extra is exactly "chain". figure() receives it to choose between
	 * chain and shop fields.
	 */
	private boolean mChain;

	protected abstract String title();

	/** The big figure and its label. */
	protected abstract String[] figure(Home_two home, boolean chain);

	/** The extra its callers send the shop type ("shop" or "chain") under. */
	protected String typeKey() {
		return "shop_type";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_figure);
	}

	@Override
	protected void findView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRange = (TextView) findViewById(R.id.figure_range_tv);
		mTvFigure = (TextView) findViewById(R.id.figure_tv);
		mTvLabel = (TextView) findViewById(R.id.figure_label_tv);
	}

	@Override
	protected void initialize() {
		Bundle extras = getIntent().getExtras();
		String shopName = extras.getString("shop_name");
		String start = extras.getString("start_time");
		String end = extras.getString("end_time");
		mChain = "chain".equals(extras.getString(typeKey()));
		// With a shop name of 一店 the title reads 营业额（一店）; with no name it is just 营业额.
		mTvTitle.setText(TextUtils.isEmpty(shopName) ? title() : title() + "（" + shopName + "）");
		mTvRange.setText(range(start, end));
		showLoadingProgressDialog();
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		mOrderBiz.addRequestCode(111);
		if (mChain) {
			mOrderBiz.chainindex(start, end);
		} else {
			// Shop requests need the shop id from the "id" extra; chain requests need none.
			mOrderBiz.shopNumber(extras.getString("id"), start, end);
		}
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		// Results of any other type are ignored, leaving the figure blank.
		if (result instanceof Home_two) {
			String[] shown = figure((Home_two) result, mChain);
			mTvFigure.setText(shown[0]);
			mTvLabel.setText(shown[1]);
		}
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}

	/** The range line of the statistics screens: the chosen dates, else today. */
	static String range(String start, String end) {
		// Both dates are needed; if either one is null the line reads 今日.
		return start != null && end != null ? start + "~" + end : "今日";
	}

	/** Turnover: the chain's total or the shop's day amount. */
	static String amount(Home_two home, boolean chain) {
		String amount = chain ? home.getTotalAmount() : home.getDayAmount();
		// A null or empty amount reads as "0", which ConsumptionPerActivity can still parse as a
		// number.
		return TextUtils.isEmpty(amount) ? "0" : amount;
	}
}
