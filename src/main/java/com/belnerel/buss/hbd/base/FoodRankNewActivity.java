/*
 * Shows a dish ranking for one shop in three tabs (food, label and classify), each a
 * FoodRankFragment placed in fl_tab. initialize reads the shop id, type and optional time range
 * from the extras and opens tab 0; TopFoodView taps switch tabs through setTabSelection.
 * setTabSelection hides every fragment already created and writes the current id, type, times and
 * show_type into mbundle. It then either creates the chosen fragment with mbundle as its
 * arguments, or refreshes the existing one with the current times and shows it. A returned date
 * range replaces the times and refreshes the current tab.
 */
package com.belnerel.buss.hbd.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.fragment.FoodRankFragment;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.belnerel.buss.hbd.view.TopFoodView;
import com.kanguo.library.activity.BaseFragmentActivity;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshScrollView;
import com.tencent.smtt.sdk.WebView;

/**
 * 菜品排行
 */

public class FoodRankNewActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TopFoodView topFoodView;

	private String from;

	private String id;

	/**
	 * Start of the range. It is null when the extras lack it, in which case the label shows 今日.
	 */
	private String start_time;

	private String type;

	/**
	 * Arguments bundle, rewritten on each setTabSelection before it is handed to a newly created
	 * fragment.
	 */
	private Bundle mbundle;

	private TextView orders_selecttime_tx;

	/**
	 * Request code that onActivityResult matches for a date range from SelectDateActivity.
	 */
	public static final int ACTIVITY_CODE_DATE = 10;

	private LinearLayout food_rank_date_ly;

	private WebView webview;

	private NoNetworkView noNetworkView;

	private Boolean isRefresh = false;

	private PullToRefreshScrollView pullWebView;

	// 定义Fragment
	private FoodRankFragment foodFragment;
	private FoodRankFragment labelFragment;
	private FoodRankFragment classifyFragment;

	private String shop_name;

	private String shop_id;

	private FragmentManager fragmentManager;

	/**
	 * Index of the visible tab (0 food, 1 label, 2 classify), kept so that a new date range
	 * refreshes the same tab.
	 */
	private int default_selection = 0;

	private String end_time;

	/**
	 * Null until the label tab is chosen; after that it stays "2" for every later tab switch.
	 */
	private String show_type;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.food_rank_new_activity);
	}

	@Override
	protected void findView() {
		food_rank_date_ly = (LinearLayout) findViewById(R.id.food_rank_date_ly);
		food_rank_date_ly.setOnClickListener(this);
		orders_selecttime_tx = (TextView) findViewById(R.id.orders_selecttime_tx);

		topFoodView = new TopFoodView(this, findViewById(R.id.top_select_date_food));
		topFoodView.setFoodOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				default_selection = 0;
				setTabSelection(default_selection);

			}
		});
		topFoodView.setLableOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				default_selection = 1;
				show_type = "2";
				setTabSelection(default_selection);
			}
		});
		topFoodView.setClassifyOnclick(new TopFoodView.OnMyClick() {

			@Override
			public void onMyClick() {
				default_selection = 2;
				setTabSelection(default_selection);

			}
		});

	}

	@Override
	protected void initialize() {
		// 把背景设置成透明
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		Bundle extras = getIntent().getExtras();
		// Without an "id" extra there is no shop to rank, so the screen closes.
		if (extras == null || !extras.containsKey("id")) {
			this.finish();
			return;
		}

		// 得到店铺的id
		id = extras.getString("id");
		// 得到类型
		type = extras.getString("type");

		// 得到开始时间
		start_time = extras.getString("start_time");
		end_time = extras.getString("end_time");
		mbundle = new Bundle();

		topFoodView.tofoodSelected();

		// With a preset range, the date row is hidden and the range is shown through
		// DataFormate.getOffTwoString; otherwise the label reads 今日 and the row stays tappable.
		if (start_time != null) {
			food_rank_date_ly.setVisibility(View.GONE);
			orders_selecttime_tx.setText(DataFormate.getOffTwoString(start_time) + "~"
					+ DataFormate.getOffTwoString(end_time));

		} else {
			orders_selecttime_tx.setText("今日");
		}

		// fragmentManager must be set before the first setTabSelection, which begins its
		// transaction on it.
		fragmentManager = getSupportFragmentManager();
		setTabSelection(0);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 时间筛选
		case R.id.food_rank_date_ly:
			// Passes the shop id only when present, along with the shop type and the search path
			// and title that SelectDateActivity receives.
			Intent intent = new Intent(this, SelectDateActivity.class);
			if (!TextUtils.isEmpty(id)) {
				intent.putExtra("id", id);
			}
			intent.putExtra("shop_type", type);
			intent.putExtra("type", "1");

			intent.putExtra("serarchPath", "/boss/SalesVolumeCount/byWebGoodsCount");
			intent.putExtra("tittle", "菜品排行");
			intent.putExtra("food", "food");

			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave the current range and tab untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case ACTIVITY_CODE_DATE:
			start_time = data.getStringExtra(SelectDateActivity.START_TIME);
			end_time = data.getStringExtra(SelectDateActivity.END_TIME);
			// Unlike initialize, this shows the returned times as given, without DataFormate.
			orders_selecttime_tx.setText(start_time + "~" + end_time);
			setTabSelection(default_selection);

			break;
		default:
			break;
		}
	}

	// 隐藏Fragment
	private void hideFragments(FragmentTransaction transaction) {
		if (foodFragment != null) {
			transaction.hide(foodFragment);
		}
		if (labelFragment != null) {
			transaction.hide(labelFragment);
		}
		if (classifyFragment != null) {
			transaction.hide(classifyFragment);
		}
	}

	// 切换显示对应的排行Fragment
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		mbundle.putString("shop_id", id);
		mbundle.putString("shop_type", type);
		mbundle.putString("start_time", start_time);
		mbundle.putString("end_time", end_time);
		mbundle.putString("show_type", show_type);

		switch (index) {
		case 0:
			// A fragment is created and added only once; later selections call refresh with the
			// current times instead of passing new arguments.
			if (foodFragment == null) {
				foodFragment = new FoodRankFragment();
				foodFragment.setArguments(mbundle);
				transaction.add(R.id.fl_tab, foodFragment);
			} else {
				foodFragment.refresh(start_time, end_time);
				transaction.show(foodFragment);
			}
			break;
		case 1:
			if (labelFragment == null) {
				labelFragment = new FoodRankFragment();
				labelFragment.setArguments(mbundle);
				transaction.add(R.id.fl_tab, labelFragment);
			} else {
				labelFragment.refresh(start_time, end_time);
				transaction.show(labelFragment);

			}
			break;
		case 2:
			if (classifyFragment == null) {
				classifyFragment = new FoodRankFragment();
				classifyFragment.setArguments(mbundle);
				transaction.add(R.id.fl_tab, classifyFragment);
			} else {
				classifyFragment.refresh(start_time, end_time);
				transaction.show(classifyFragment);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Writes the current time from DataFormate.dataFormaate(), followed by " 更新", into
	 * tv_update_time. It is public and is not called inside this class.
	 */
	public void setUpdateTime() {
		TextView update_time = (TextView) findViewById(R.id.tv_update_time);
		update_time.setText(DataFormate.dataFormaate() + " 更新");
	}

}
