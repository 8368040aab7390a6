/*
 * Pay statistics for a shop or chain. initialize sends the id, type and dates under request 1.
 * onResponse turns each pay method into a text row and puts the totals on one line below the list.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PayStatistics;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付统计: each pay method's amount and count over the range, and the totals.
 */
public class PayStatisticsActivity extends BaseActivity implements OnHttpListener {
	private TextView mTvTitle, mTvRange, mTvTotal;
	private ListView mListView;
	private OrderBiz mOrderBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_pay_statistics);
	}

	@Override
	protected void findView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRange = (TextView) findViewById(R.id.pay_statistics_range_tv);
		mTvTotal = (TextView) findViewById(R.id.pay_statistics_total_tv);
		mListView = (ListView) findViewById(R.id.pay_statistics_lv);
	}

	@Override
	protected void initialize() {
		Bundle extras = getIntent().getExtras();
		String shopName = extras.getString("shop_name");
		String start = extras.getString("start_time");
		String end = extras.getString("end_time");
		// A shop_name extra is added to the title inside full-width brackets.
		mTvTitle.setText(TextUtils.isEmpty(shopName) ? "支付统计" : "支付统计（" + shopName + "）");
		mTvRange.setText(FigureActivity.range(start, end));
		showLoadingProgressDialog();
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		mOrderBiz.addRequestCode(1);
		mOrderBiz.payorder(extras.getString("id"), extras.getString("type"), start, end, null);
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		// Results of another type are ignored, so the list stays empty.
		if (!(result instanceof PayStatistics)) {
			return;
		}
		PayStatistics statistics = (PayStatistics) result;
		List<String> rows = new ArrayList<>();
		// A null list still shows the totals, just with no rows.
		if (statistics.getList() != null) {
			for (PayStatistics.PayBean pay : statistics.getList()) {
				// A method that took 480 over 16 payments reads as its name followed by ￥480
				// 16笔. Here the amount comes before the count, unlike the order statistics rows.
				rows.add(pay.getPay_name() + "    ￥" + pay.getAmount() + "    " + pay.getNum() + "笔");
			}
		}
		// A new ArrayAdapter is built for each response, replacing the old rows.
		mListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_statistics, rows));
		mTvTotal.setText("合计：￥" + statistics.getTotal_amount() + "    " + statistics.getTotal_num() + "笔");
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}
}
