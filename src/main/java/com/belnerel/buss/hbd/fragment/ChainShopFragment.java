/*
 * Shows a chain store's branch shops in a paged pull-to-refresh list, for the chain store id in
 * AppInfo and an optional time range. Each request discards the current MultipleShopBiz and builds
 * a new one with this fragment as listener. This happens on first load, no-network retry,
 * pull-down, reaching the last row, and a new date range. Each request is tagged with the page-1
 * code or the load-more code, and onResponse uses that code to replace or extend mDataSource, the
 * single list handed to the adapter. Tapping a row opens that branch's home screen.
 */
package com.belnerel.buss.hbd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.base.NewBranchHomeActivity;
import com.belnerel.buss.hbd.base.SearchActivity;
import com.belnerel.buss.hbd.base.SelectDateActivity;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.bean.TotalCount;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.frame.util.XListView;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.NetworkUtils;
import com.kanguo.library.utils.Utils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshBase;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChainShopFragment extends BaseFragment implements
		View.OnClickListener, OnHttpListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	// 首次加载/刷新的请求码
	private static final int HTTP_CODE_MULTIPLESHOP = 112;
	// 加载更多的请求码
	private static final int HTTP_CODE_MULTIPLESHOP_MORE = 110;

	private View view;
	private ImageView boss_mus_search;
	private MultipleShopAdapter adapter;
	private PullToRefreshListView mListView;
	private TextView totalAmount, orderNumber, totalShopNumber, tvTitle;
	private MultipleShopBiz mMultipleShopBiz;
	private TotalCount mTotalCount;
	private RelativeLayout msl_no_lv;
	NoNetworkView noNetworkView;
	private ImageView date_iv;
	private static int refreshCnt = 0;
	/**
	 * Holds the last page array received; it is overwritten by every array response before being
	 * copied into mDataSource.
	 */
	private ShopList[] comments;
	private int start = 0;
	private final int HTTP_CODE_MULTOTAL = 100;

	private static final int REQUEST_CODE_CHOOSE_DATE = 1;
	/**
	 * Both stay null until onActivityResult receives a range, so the first load sends null times
	 * to multipleShop.
	 */
	private String startTime, endTime;
	private String where;
	private TextView chain_time;
	private TextView tv_update_time;
	/**
	 * Rows accumulated across pages. A page-1 reply clears the list before filling it, and a
	 * load-more reply appends to it; the whole list is always passed to adapter.update.
	 */
	private List<ShopList> mDataSource = new ArrayList<ShopList>();
	/**
	 * Page number sent by first load, retry, pull-down and date change; nothing in this class
	 * changes it.
	 */
	public int defaultPage=1;
	/**
	 * Page to request on load-more. It is reset to 2 after every page-1 reply and incremented only
	 * when a load-more page has rows, e.g. pages 1 and 2 loaded leaves it at 3.
	 */
	public int nextPage=2;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle, String tag) {
		view = inflater.inflate(R.layout.multiple_shop, null);
		return view;
	}

	@Override
	protected void findView() {

		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.multiple_listView);
		mListView.setOnItemClickListener(this);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		totalAmount = (TextView) view.findViewById(R.id.mus_totalAmount_tx);
		orderNumber = (TextView) view.findViewById(R.id.mus_orderNum_tx);
		totalShopNumber = (TextView) view.findViewById(R.id.mus_shopNum_tx);
		msl_no_lv=(RelativeLayout) view.findViewById(R.id.msl_no_lv);
		// The empty-state view starts hidden and is shown only when a page-1 reply contains no
		// rows.
		msl_no_lv.setVisibility(View.GONE);
		noNetworkView = new NoNetworkView(getActivity(), view.findViewById(R.id.no_network));
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {
			@Override
			public void onRefurbishClick() {
				// Retry checks connectivity again; while offline it only shows the no-network view
				// and sends no request.
				if (NetworkUtils.isConectionReady(getActivity())) {
					showLoadingProgressDialog();
					// The old biz's listener is cleared before the new biz is created, so only the
					// newest request object holds this fragment as its listener.
					if (mMultipleShopBiz != null) {
						// 在销毁的时候蒋HTTPLISTENER 置为空
						mMultipleShopBiz.setHttpListener(null);
						mMultipleShopBiz = null;
					}
					mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
							ChainShopFragment.this);
					mMultipleShopBiz
							.addRequestCode(HTTP_CODE_MULTIPLESHOP);
					mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
							endTime,defaultPage, null);
				} else {
					noNetworkView.show();
				}
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down skips both the connectivity check and the progress dialog; if the
				// request fails, onFailure still ends the refresh spinner.
				if (mMultipleShopBiz != null) {
					// 在销毁的时候蒋HTTPLISTENER 置为空
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
						ChainShopFragment.this);
				mMultipleShopBiz
						.addRequestCode(HTTP_CODE_MULTIPLESHOP);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
						endTime,defaultPage, null);
			}
		});
		
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests nextPage under HTTP_CODE_MULTIPLESHOP_MORE, and that code routes the
				// reply to the append branch of onResponse instead of the replace branch.
				showLoadingProgressDialog();
				if (mMultipleShopBiz != null) {
					// 在销毁的时候蒋HTTPLISTENER 置为空
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
						ChainShopFragment.this);
				//加载更多的时候添加requestCode
				mMultipleShopBiz
						.addRequestCode(HTTP_CODE_MULTIPLESHOP_MORE);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
						endTime,nextPage, null);
			}
		});
		
		boss_mus_search = (ImageView) view.findViewById(R.id.boss_mus_search);
		boss_mus_search.setOnClickListener(this);
		date_iv = (ImageView) view.findViewById(R.id.date_iv);
		date_iv.setOnClickListener(this);
		chain_time = (TextView) view.findViewById(R.id.chain_time);
	}

	@Override
	protected void initialize() {
		if (!TextUtils.isEmpty(AppInfo.getName()))
			tvTitle.setText(AppInfo.getName() + "");
		mTotalCount = new TotalCount();
		adapter = new MultipleShopAdapter(getActivity());
		mListView.setAdapter(adapter);
		if (NetworkUtils.isConectionReady(getActivity())) {
			showLoadingProgressDialog();
			if (mMultipleShopBiz != null) {
				// 在销毁的时候蒋HTTPLISTENER 置为空
				mMultipleShopBiz.setHttpListener(null);
				mMultipleShopBiz = null;
			}
			mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(), this);
			mMultipleShopBiz
					.addRequestCode(HTTP_CODE_MULTIPLESHOP);
			mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
					endTime,defaultPage, null);
		} else {
			noNetworkView.show();
		}

	}

	@Override
	public void onResponse(Object result, int requestCode) {
		// The update time is written for every response, including unknown request codes and
		// results that are not arrays.
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		dismissProgressDialog();
		switch (requestCode) {
		case HTTP_CODE_MULTIPLESHOP_MORE:
			// On load-more, a result that is not a ShopList[] leaves the list and spinner as they
			// were; the progress dialog was already dismissed above.
			if (result instanceof ShopList[]) {
				mListView.onRefreshComplete();
				comments = (ShopList[]) result;
				//判断分页的数据是否为空
				if(Utils.isArrayEmpty(comments)){
					Utils.showToast(getActivity(), "没有更多数据");
				}else{
					nextPage=nextPage+1;
					mDataSource.addAll(Arrays.asList(comments));
					adapter.update(mDataSource);
				}
				
			
				refurbish();
			}
			break;
		//首次加载
		case HTTP_CODE_MULTIPLESHOP:
			if (result instanceof ShopList[]) {
				mListView.onRefreshComplete();
				// Any page-1 reply restarts paging, so the following load-more asks for page 2.
				nextPage=2;
				comments = (ShopList[]) result;
				// With no rows the list is emptied and the empty view is shown; the return skips
				// the code below and the break.
				if (Utils.isArrayEmpty(comments)) {
					clearDistanceAdapter();
					msl_no_lv.setVisibility(View.VISIBLE);
					return;
				}
				refurbish();
				mDataSource.clear();
				mDataSource.addAll(Arrays.asList(comments));
				msl_no_lv.setVisibility(View.GONE);
				adapter.update(mDataSource);
			} else {
				// A page-1 reply of an unexpected type empties the list but leaves the empty-state
				// view hidden.
				mListView.onRefreshComplete();
				clearDistanceAdapter();
			}
			break;
		default:
			break;

		}
	}

	// 清空adapter数据
	private void clearDistanceAdapter() {
		mDataSource.clear();
		adapter.update(mDataSource);
	}

	private void refurbish() {
	}

	@Override
	public void onFailure(String error, int httpCode, int requestCode) {
		// Failure handling is the same for both request codes: the dialog and spinner stop and the
		// error is toasted, while mDataSource and nextPage keep their values.
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(getActivity(), error);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 搜索
		case R.id.boss_mus_search:
			Bundle mBundle = new Bundle();
			mBundle.putString("from", "mus");
			startIntent(SearchActivity.class, mBundle);
			break;

		case R.id.date_iv:
			Bundle bundle = new Bundle();
			bundle.putString("serarchPath", "MultipleShopActivity");
			startIntent(SelectDateActivity.class, bundle);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply for REQUEST_CODE_CHOOSE_DATE changes the range. The new times are
		// kept so later pull-down and load-more requests reuse them, and page 1 is fetched again.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_CHOOSE_DATE) {
			startTime = data.getStringExtra(SelectDateActivity.START_TIME);
			endTime = data.getStringExtra(SelectDateActivity.END_TIME);
			chain_time.setText(startTime + "~" + endTime);
			if (NetworkUtils.isConectionReady(getActivity())) {
				showLoadingProgressDialog();
				if (mMultipleShopBiz != null) {
					// 在销毁的时候蒋HTTPLISTENER 置为空
					mMultipleShopBiz.setHttpListener(null);
					mMultipleShopBiz = null;
				}
				mMultipleShopBiz = MultipleShopBiz.getNewBiz(getActivity(),
						ChainShopFragment.this);
				mMultipleShopBiz
						.addRequestCode(HTTP_CODE_MULTIPLESHOP);
				mMultipleShopBiz.multipleShop(AppInfo.getChainStoreId(), startTime,
						endTime, defaultPage,null);
			} else {
				noNetworkView.show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		ShopList list = (ShopList) parent.getItemAtPosition(position);
		if(list!=null){
			Bundle mBundle=new Bundle();
			// Passes the branch's id and name with is_branch true; that is the same argument key
			// FoodRankFragment reads to pick the single-shop page.
			mBundle.putString("shop_id", list.getShop_id());
			mBundle.putString("shop_name", list.getShop_name());
			mBundle.putBoolean("is_branch", true);
			startIntent(NewBranchHomeActivity.class, mBundle);
		}
		
	}

}
