/*
 * Shop search for the chain. The search button stores the trimmed keyword and loads page 1 under
 * code 112, replacing the list. Reaching the last row loads nextPage under code 110 and appends
 * it. Both paths share request(), mDataSource and nextPage, and every request builds a new
 * MultipleShopBiz.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.MultipleShopAdapter;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.biz.MultipleShopBiz;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshBase;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索门店: lists the chain's shops whose name matches the keyword, a page of 10 at a time; the
 * next page loads when the last row shows. A tap opens that shop's dashboard.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		OnHttpListener, AdapterView.OnItemClickListener {
	private EditText mEtKeyword;
	private PullToRefreshListView mListView;
	private TextView mTvEmpty;
	private MultipleShopAdapter mAdapter;
	private MultipleShopBiz mMultipleShopBiz;
	private String mKeyword;
	/**
	 * The page to ask for when the last row shows. Page 1 comes from the search button, so this
	 * starts at 2 and is reset to 2 on each new search.
	 */
	private int nextPage = 2;
	private final List<ShopList> mDataSource = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void findView() {
		mEtKeyword = (EditText) findViewById(R.id.search_keyword_et);
		mTvEmpty = (TextView) findViewById(R.id.search_empty_tv);
		mListView = (PullToRefreshListView) findViewById(R.id.search_lv);
		mListView.setOnItemClickListener(this);
		// Pull-down is off, so only scrolling to the end loads more.
		mListView.setPullToRefreshEnabled(false);
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				request(110, nextPage);
			}
		});
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mAdapter = new MultipleShopAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			String keyword = mEtKeyword.getText().toString().trim();
			// An empty or all-space keyword sends nothing and keeps the last results.
			if (TextUtils.isEmpty(keyword)) {
				ToastUtils.showShorTost(this, "请输入门店名称");
				return;
			}
			mKeyword = keyword;
			request(112, 1);
			break;
		}
	}

	/** Code 112 loads page 1 of mKeyword and replaces the list; code 110 appends the given page. */
	private void request(int requestCode, int page) {
		showLoadingProgressDialog();
		// The old biz has its listener cleared before a new one is made, so each request goes
		// through a fresh biz that carries only its own code.
		if (mMultipleShopBiz != null) {
			mMultipleShopBiz.setHttpListener(null);
		}
		mMultipleShopBiz = MultipleShopBiz.getNewBiz(this, this);
		mMultipleShopBiz.addRequestCode(requestCode);
		// Both date fields are sent as null. The chain id comes from the stored session.
		mMultipleShopBiz.multipleShop(MainApplication.getChainStoreId(), null, null, page, mKeyword);
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissProgressDialog();
		// A result that is not a ShopList array counts as no shops.
		ShopList[] shops = result instanceof ShopList[] ? (ShopList[]) result : new ShopList[0];
		if (requestCode == 110) {
			if (Utils.isArrayEmpty(shops)) {
				Utils.showToast(this, "没有更多数据");
				return;
			}
			// nextPage moves on only when a page comes back non-empty. After a search it is 2, and
			// page 2 arriving with rows makes it 3. An empty page leaves it unchanged, so the next
			// scroll asks for the same page again.
			nextPage++;
		} else {
			nextPage = 2;
			// A new search drops the old rows. If the new result is empty, the empty text then
			// shows.
			mDataSource.clear();
		}
		mDataSource.addAll(Arrays.asList(shops));
		mAdapter.update(mDataSource);
		mTvEmpty.setVisibility(mDataSource.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		dismissProgressDialog();
		ToastUtils.showShorTost(this, msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens BranchHomeActivity as a branch shop, passing the tapped shop's id and name.
		ShopList shop = (ShopList) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shop.getShop_id());
		bundle.putString("shop_name", shop.getShop_name());
		bundle.putBoolean("is_branch", true);
		startIntent(BranchHomeActivity.class, bundle);
	}
}
