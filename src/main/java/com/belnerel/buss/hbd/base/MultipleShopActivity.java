/*
 * Shows the shops of one chain store with their results for a chosen time range, in a
 * pull-to-refresh list. initialize reads the "where" extra to fix the range, then loads page 1.
 * Pull-down refresh, the no-network retry and the date-picker result also reload page 1 under
 * request code 112. Reaching the last item asks for nextPage under code 110. Every request first
 * detaches the old MultipleShopBiz and creates a new one, and onResponse uses the request code to
 * replace or extend mDataSource, the list that feeds the adapter. Tapping a shop opens its detail
 * screen with the same range.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.frame.util.XListView;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.NetworkUtils;
import com.kanguo.library.utils.Utils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshBase;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多店店铺列表
 */
@SuppressLint("SimpleDateFormat")
public class MultipleShopActivity extends BaseActivity implements
		View.OnClickListener, OnHttpListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	/**
	 * 标题
	 */
	private TextView tvTitle;

	/**
	 * 返回按钮布局
	 */
	private LinearLayout multiple_back;

	private static int refreshCnt = 0;
	/**
	 * 下拉刷新上拉加载更多
	 */
	private PullToRefreshListView mListView;

	/**
	 * 显示时间段的文本框
	 */
	private TextView chain_time;

	/**
	 * 总营业额
	 */
	private TextView totalAmount;

	/**
	 * 总订单量
	 */
	private TextView orderNumber;

	/**
	 * 总店铺数量
	 */
	private TextView totalShopNumber;

	/**
	 * 无网络界面
	 */
	private NoNetworkView noNetworkView;

	/**
	 * 开始时间
	 */
	private String startTime;

	/**
	 * 结束时间
	 */
	private String endTime;

	/**
	 * 业务类
	 */
	private MultipleShopBiz mMultipleShopBiz;

	private TotalCount mTotalCount;

	/**
	 * 用于判断从哪个界面跳转过来的标志
	 */
	private String where;

	/**
	 * 选择日期按钮
	 */
	private ImageView date_iv;

	/**
	 * 当前页
	 */
	public int defaultPage = 1;

	/**
	 * 加载更多时请求的页码，初始为2
	 */
	public int nextPage = 2;

	/**
	 * Array from the latest page response; used only to check for an empty page and copy into
	 * mDataSource.
	 */
	private ShopList[] comments;

	/**
	 * 列表为空时的提示布局
	 */
	private RelativeLayout msl_no_lv;
	private ImageView boss_mus_search;

	private MultipleShopAdapter adapter;

	private int start = 0;
	/**
	 * Holds every shop loaded so far; code 112 replaces its contents and code 110 appends to it,
	 * and the adapter is always updated from this list.
	 */
	private List<ShopList> mDataSource = new ArrayList<ShopList>();

	private final int HTTP_CODE_MULTOTAL = 100;

	/**
	 * 选择日期的请求码
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState, String time) {
		setContentView(R.layout.multiple_shop);
	}

	/**
	 * Every request path below uses the same steps: clear the old biz's listener, build a new biz,
	 * tag it with a request code, and call multipleShop with the chain store id and the current
	 * startTime/endTime.
	 */
	@Override
	protected void findView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		mListView = (PullToRefreshListView) findViewById(R.id.multiple_listView);
		mListView.setOnItemClickListener(this);
		multiple_back = (LinearLayout) findViewById(R.id.multiple_back);
		multiple_back.setVisibility(View.VISIBLE);
		totalAmount = (TextView) findViewById(R.id.mus_totalAmount_tx);
		orderNumber = (TextView) findViewById(R.id.mus_orderNum_tx);
		totalShopNumber = (TextView) findViewById(R.id.mus_shopNum_tx);
		msl_no_lv = (RelativeLayout) findViewById(R.id.msl_no_lv);
		msl_no_lv.setVisibility(View.GONE);

		//
		// 没有网络的点击重新刷一下界面的监听
		//
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		// Retry from the no-network view reloads page 1 with a progress dialog, but only if a
		// connection is ready now; otherwise the view stays shown.
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(MultipleShopActivity.this)) {
					showLoadingProgressDialog();
					if (mMultipleShopBiz != null) {
						// The previous biz loses this activity as listener before being dropped,
						// so only the newest biz is wired to onResponse/onFailure.
						mMultipleShopBiz.setHttpListener(null);
						mMultipleShopBiz = null;
					}
					mMultipleShopBiz = MultipleShopBiz
							.getNewBiz(MultipleShopActivity.this,
									MultipleShopActivity.this);
					mMultipleShopBiz.addRequestCode(112);
					mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(),
							startTime, endTime, defaultPage, null);
				} else {
					noNetworkView.show();
				}
			}
		});

		//
		// 下拉刷新的监听
		//
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down refresh always asks for defaultPage (1) and shows no progress
						// dialog, because the list's own refresh header is visible.
						if (mMultipleShopBiz != null) {
							mMultipleShopBiz.setHttpListener(null);
							mMultipleShopBiz = null;
						}
						mMultipleShopBiz = MultipleShopBiz.getNewBiz(
								MultipleShopActivity.this,
								MultipleShopActivity.this);
						mMultipleShopBiz.addRequestCode(112);
						mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(),
								startTime, endTime, defaultPage, null);
					}
				});

		//
		// 上拉加载更多的监听
		//
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				showLoadingProgressDialog();
				if (mMultipleShopBiz != null) {
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(
						MultipleShopActivity.this, MultipleShopActivity.this);
				// Code 110 marks a load-more reply, so onResponse appends it instead of replacing
				// the list.
				mMultipleShopBiz.addRequestCode(110);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(),
						startTime, endTime, nextPage, null);
			}
		});
		boss_mus_search = (ImageView) findViewById(R.id.boss_mus_search);
		boss_mus_search.setOnClickListener(this);
		date_iv = (ImageView) findViewById(R.id.date_iv);
		date_iv.setOnClickListener(this);
		chain_time = (TextView) findViewById(R.id.chain_time);

	}

	/**
	 * With "where" missing the activity finishes without loading. "first" keeps startTime and
	 * endTime null for today's figures, and "second" takes the range from the extras. Any other
	 * value loads with no label change.
	 */
	@Override
	protected void initialize() {
		if (!TextUtils.isEmpty(AppInfo.getName())) {
			tvTitle.setText("" + AppInfo.getName());
		}
		mTotalCount = new TotalCount();
		adapter = new MultipleShopAdapter(getApplicationContext());
		// 为listView绑定自带适配器
		mListView.setAdapter(adapter);

		// 获得从其他activity传递过来的信息
		Bundle extras = getIntent().getExtras();

		where = extras != null ? extras.getString("where") : null;

		// 非空判断
		if (where != null) {
			// 确定连锁商家信息查看界面从那个页面跳转过来
			if (where.equals("first")) {
				chain_time.setText("今日");
			} else if (where.equals("second")) {
				if (extras != null) {
					startTime = extras.getString("start_time");
					endTime = extras.getString("end_time");
					chain_time.setText(DataFormate.getOffTwoString(startTime)
							+ "~" + DataFormate.getOffTwoString(endTime));
					// The range chosen by the previous screen is fixed here, so the date picker is
					// hidden.
					date_iv.setVisibility(View.GONE);
				}
			}

			if (NetworkUtils.isConectionReady(this)) {
				showLoadingProgressDialog();
				if (mMultipleShopBiz != null) {
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(this, this);
				mMultipleShopBiz.addRequestCode(112);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(),
						startTime, endTime, defaultPage, null);
			} else {
				noNetworkView.show();
			}

		} else {
			finish();
		}

	}

	/**
	 * The "updated" time label is refreshed on every reply, whatever its code. Example: page 1
	 * sets nextPage to 2, a non-empty code 110 reply for page 2 raises it to 3, and an empty reply
	 * leaves it at 3 and shows a toast.
	 */
	@Override
	public void onResponse(Object response, int requestCode) {

		TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		dismissProgressDialog();
		switch (requestCode) {
		// 上拉加载更多的响应结果
		case 110:
			// A load-more reply that is not a ShopList[] is ignored, leaving the list and nextPage
			// as they were.
			if (response instanceof ShopList[]) {
				mListView.onRefreshComplete();
				comments = (ShopList[]) response;
				if (Utils.isArrayEmpty(comments)) {
					Utils.showToast(this, "没有更多数据");
				} else {
					nextPage++;
					mDataSource.addAll(Arrays.asList(comments));
					adapter.update(mDataSource);
				}
				refurbish();
			}

			break;
		// 连锁网络请求的相应结果的处理
		case 112:
			if (response instanceof ShopList[]) {
				mListView.onRefreshComplete();
				// A fresh page 1 always resets the load-more cursor, even when the list comes back
				// empty.
				nextPage = 2;
				comments = (ShopList[]) response;
				if (Utils.isArrayEmpty(comments)) {
					clearDistanceAdapter();
					// 显示为空值提示图片
					msl_no_lv.setVisibility(View.VISIBLE);
					// Returning here skips refurbish and leaves the empty-list hint shown until a
					// non-empty page 1 hides it.
					return;
				} else {
					refurbish();
					mDataSource.clear();
					mDataSource.addAll(Arrays.asList(comments));
					// 隐藏空值提示图片
					msl_no_lv.setVisibility(View.GONE);
					adapter.update(mDataSource);
				}
			} else {
				// Any non-array reply to a page-1 request clears the list but does not show the
				// empty hint.
				clearDistanceAdapter();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 清空Adapter
	 */
	private void clearDistanceAdapter() {
		mDataSource.clear();
		adapter.update(mDataSource);
	}

	/**
	 * Failures from both request codes end the same way: dialog hidden, refresh spinner stopped
	 * and the server message shown as a toast; list data and nextPage are not changed.
	 */
	@Override
	public void onFailure(String errMsg, int httpCode, int requestCode) {
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(this, errMsg);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.boss_mus_search:
			bundle = new Bundle();
			bundle.putString("from", "mus");
			startIntent(SearchActivity.class, bundle);
			break;
		case R.id.date_iv:
			bundle = new Bundle();
			// The key is spelled "serarchPath" and holds this class name, which SelectDateActivity
			// receives as the caller.
			bundle.putString("serarchPath", "MultipleShopActivity");
			startIntent(SelectDateActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Only an OK result with REQUEST_CODE_CHOOSE_DATE changes the range; the new times then reload
	 * page 1 with code 112, so the list is replaced, not appended.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK
				&& requestCode == REQUEST_CODE_CHOOSE_DATE) {
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			// Unlike the "second" path in initialize, the chosen times are shown as returned,
			// without DataFormate.
			chain_time.setText(startTime + "~" + endTime);
			// 如果有网络进行数据的请求
			if (NetworkUtils.isConectionReady(this)) {
				showLoadingProgressDialog();
				if (mMultipleShopBiz != null) {
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(this, this);
				mMultipleShopBiz.addRequestCode(112);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(),
						startTime, endTime, defaultPage, null);
			} else {
				noNetworkView.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 列表条目点击监听（点击进入相应店铺查看详情）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's adapter view, so the position matches what the list
		// itself reports.
		ShopList shop = (ShopList) parent.getItemAtPosition(position);
		if (shop != null) {
			Bundle bundle = new Bundle();
			// The detail screen gets the current startTime and endTime, which are null for the
			// "first" (today) entry, plus is_branch true to mark a single branch of the chain.
			bundle.putString("shop_id", shop.getShop_id());
			bundle.putString("end_time", endTime);
			bundle.putBoolean("is_branch", true);
			bundle.putString("start_time", startTime);
			bundle.putString("shop_name", shop.getShop_name());
			startIntent(NewSearchHomeActivity.class, bundle);
		}
	}

	/**
	 * 刷新界面
	 */
	private void refurbish() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
	}

}
