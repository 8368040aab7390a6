/*
 * Shows the account's balance changes in a SimpleAdapter list. initialize binds the adapter to
 * mData and requests the list. onResponse rebuilds mData from the returned beans and redraws.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用明细: the balance changes of the shop's account. Request code 1 loads the list.
 */
public class PurchaseAccountDetailListActivity extends BaseActivity implements OnHttpListener {

	/**
	 * FROM and TO pair up by index: the time key fills tv_detail_time, money fills
	 * tv_detail_money, and so on. Both arrays must keep the same length and order.
	 */
	private static final String[] FROM = {"time", "money", "kind", "balance"};
	private static final int[] TO = {R.id.tv_detail_time, R.id.tv_detail_money, R.id.tv_detail_kind, R.id.tv_detail_balance};

	private ListView mListView;
	/**
	 * The adapter holds this exact list, so it is cleared and refilled, never replaced.
	 */
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;
	private OrderBiz mOrderBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_purchase_account_detail_list);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.lv_account_detail);
		// tv_empty shows while the list has no rows.
		mListView.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected void initialize() {
		mAdapter = new SimpleAdapter(this, mData, R.layout.item_account_detail, FROM, TO);
		mListView.setAdapter(mAdapter);
		mOrderBiz = OrderBiz.getNewBiz(this, this);
		mOrderBiz.addRequestCode(1);
		mOrderBiz.getAccountDetailList();
		showLoadingProgressDialog();
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		// Only an array of beans is handled; any other result leaves the list as it was.
		if (result instanceof PurchaseAccountDetailListBean.DataBean[]) {
			mData.clear();
			for (PurchaseAccountDetailListBean.DataBean bean : (PurchaseAccountDetailListBean.DataBean[]) result) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("time", bean.getCreate_time());
				row.put("money", bean.getMoney());
				row.put("kind", bean.getType_name());
				// Only the balance gets a label, so a balance of 88 shows as 余额：88.
				row.put("balance", "余额：" + bean.getBalance());
				mData.add(row);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}
}
