/*
 * Order statistics for one shop or chain over a date range. initialize sends the id, type and
 * dates from the extras under request 1. onResponse keeps the per-type beans in mTypes and shows
 * one text row per bean, plus a total line. Tapping a row opens OrderCashierActivity for that
 * order type, with the same shop and range.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.OrderStatisticsResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单统计: each order type's count and amount and the totals; a tap lists that type's orders.
 */
public class OrderStatisticsActivity extends BaseActivity implements OnHttpListener,
		AdapterView.OnItemClickListener {
	private TextView mTvTitle, mTvRange, mTvTotal;
	private ListView mListView;
	private OrderBiz mOrderBiz;
	/**
	 * Kept in the same order as the ListView rows, so a row's position indexes this list.
	 */
	private List<OrderStatisticsResponse.TypeBean> mTypes = new ArrayList<>();
	private String id, type, start_time, end_time;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_order_statistics);
	}

	@Override
	protected void findView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvRange = (TextView) findViewById(R.id.order_statistics_range_tv);
		mTvTotal = (TextView) findViewById(R.id.order_statistics_total_tv);
		mListView = (ListView) findViewById(R.id.order_statistics_lv);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle extras = getIntent().getExtras();
		id = extras.getString("id");
		type = extras.getString("type");
		start_time = extras.getString("start_time");
		end_time = extras.getString("end_time");
		mTvTitle.setText("订单统计");
		mTvRange.setText(FigureActivity.range(start_time, end_time));
		showLoadingProgressDialog();
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		mOrderBiz.addRequestCode(1);
		mOrderBiz.getOrderStatistics(id, type, start_time, end_time, null);
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		if (!(result instanceof OrderStatisticsResponse)) {
			return;
		}
		OrderStatisticsResponse statistics = (OrderStatisticsResponse) result;
		// Cleared first so that it always matches the rows built below.
		mTypes.clear();
		List<String> rows = new ArrayList<>();
		// A null list gives an empty ListView and shows only the total line.
		if (statistics.getList() != null) {
			mTypes.addAll(statistics.getList());
		}
		for (OrderStatisticsResponse.TypeBean t : mTypes) {
			// A type with 12 orders worth 360 reads as its name followed by 12单    ￥360.
			rows.add(t.getType_name() + "    " + t.getNum() + "单    ￥" + t.getAmount());
		}
		mListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_statistics, rows));
		mTvTotal.setText("合计：" + statistics.getTotal_num() + "单    ￥" + statistics.getTotal_amount());
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		Bundle bundle = new Bundle();
		// The extras are renamed here: id goes out as shop_id, the incoming type as shop_type, and
		// type now carries the tapped row's order type.
		bundle.putString("shop_id", id);
		bundle.putString("shop_type", type);
		bundle.putString("type", mTypes.get(position).getOrder_type());
		bundle.putString("start_time", start_time);
		bundle.putString("end_time", end_time);
		startIntent(OrderCashierActivity.class, bundle);
	}
}
