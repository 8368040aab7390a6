/*
 * Shows one shop's figures for a time range given by the launching intent. initialize reads the
 * shop id, name, start and end time and is_branch from the extras, sends the summary request
 * through OrderBiz tagged 111, and adds a FoodRankFragment with the same values to the R.id.ft
 * container. onResponse stores the Home_two result, and refurbish copies its day amount, people
 * count, order count and table use rate into the views. Tapping a tile opens a detail screen with
 * the shop id, name and range. The share icon requests share data tagged 115, which is handed to
 * ShareUtils.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Home;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.fragment.FoodRankFragment;
import com.belnerel.buss.hbd.util.DataFormate;
import com.belnerel.buss.hbd.util.ShareUtils;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.kanguo.library.activity.BaseFragmentActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshScrollView;

public class BranchHomeActivity extends BaseFragmentActivity implements android.view.View.OnClickListener, OnHttpListener {
	
	public static final int ACTIVITY_CODE_DATE = 112;
	public static final int DOWNLOAD_FROM_MORE = 1002;
	
	/**
	 * Tags the summary request so onResponse can tell it apart from the share request, which uses
	 * the literal 115.
	 */
	private final int HTTP_CODE_HOME = 111;
	
	private TextView paybillAmountTx;
	
	private LinearLayout home_menu_ly,table_turnover_rate_ll;
	
	private TextView table_turnover_rate_num;
	
	/**
	 * Latest summary from the server; refurbish reads it and leaves the figures unchanged while it
	 * is null.
	 */
	private Home_two mHome_two;
	
	/**
	 * Sent as shop_type or type to each detail screen to mark the figures as those of a single
	 * shop.
	 */
	private String shop="shop";
	
	private TextView bookAmountTx;
	private TextView monthNumTx;
	private TextView dayAmountTx;
	
	private LinearLayout home_pay_statistics_ly;
	
	private ImageView paybillIv;
	private TextView dayNumTx;
	private TextView paybillNumTx;
	private ImageView toshopIv;
	private TextView tvTitle;
	private TextView monthAmountTx;
	private TextView toshopAmountTx;
	private ImageView takeoutIv;
	private PullToRefreshScrollView svTables;
	private TextView takeoutAmountTx;
	private TextView bookNumTx;
	private HeaderLayout headerLl;
	private TextView takeoutNumTx;
	private TextView toshopNumTx;
	private ImageView bookIv;
	private TextView closedAccountTx;
	private TextView noAccountTx;
	private Button home_chain_store_num_btn;
	private LinearLayout settingLy;
	private ImageView dateLy;
	private ImageView home_data_share;
	private RelativeLayout dayLy;
	private TextView dateTx;
	private LinearLayout turnover;// 营业额
	private LinearLayout footfall;// 人流量
	private LinearLayout orders_statistics;//订单统计
	private LinearLayout orders;//订单管理
	private TextView home_dayAmount_tx;//日营业额
	private TextView people_number_tv;//人流量
	
	private TextView dayNum_tv;//订单数量
	private TextView paying_tv;//日消费
	
	
	private Bundle mbundle;
	
	private FoodRankFragment  mFragment;
	private Home home;
	private OrderBiz orderBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.branch_home);

	}
	
	@Override
	protected void findView() {
		
		paybillAmountTx = (TextView) findViewById(R.id.home_paybillAmount_tx);
		home_menu_ly = (LinearLayout) findViewById(R.id.home_menu_ly);
		home_menu_ly.setOnClickListener(this);
		bookAmountTx = (TextView) findViewById(R.id.home_bookAmount_tx);
		monthNumTx = (TextView) findViewById(R.id.home_monthNum_tx);
		dayAmountTx = (TextView) findViewById(R.id.home_dayAmount_tx);
		home_pay_statistics_ly = (LinearLayout) findViewById(R.id.home_pay_statistics_ly);
		home_pay_statistics_ly.setOnClickListener(this);
		// Disabled, as are turnover and orders_statistics below. This class never enables them
		// again, so their onClick branches run only if something else enables those views.
		home_pay_statistics_ly.setEnabled(false);
		paybillIv = (ImageView) findViewById(R.id.home_paybill_iv);
		dayNumTx = (TextView) findViewById(R.id.home_dayNum_tx);
		paybillNumTx = (TextView) findViewById(R.id.home_paybillNum_tx);
		toshopIv = (ImageView) findViewById(R.id.home_toshop_iv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		monthAmountTx = (TextView) findViewById(R.id.home_monthAmount_tx);
		toshopAmountTx = (TextView) findViewById(R.id.home_toshopAmount_tx);
		takeoutIv = (ImageView) findViewById(R.id.home_takeout_iv);
		svTables = (PullToRefreshScrollView) findViewById(R.id.sv_tables);
		takeoutAmountTx = (TextView) findViewById(R.id.home_takeoutAmount_tx);
		bookNumTx = (TextView) findViewById(R.id.home_bookNum_tx);
		headerLl = (HeaderLayout) findViewById(R.id.header_ll);
		takeoutNumTx = (TextView) findViewById(R.id.home_takeoutNum_tx);
		toshopNumTx = (TextView) findViewById(R.id.home_toshopNum_tx);
		settingLy = (LinearLayout) findViewById(R.id.home_setting_ly);
		settingLy.setOnClickListener(this);
		dateLy = (ImageView) findViewById(R.id.home_date_ly);
		dateLy.setOnClickListener(this);
		home_data_share =  (ImageView) findViewById(R.id.home_data_share);
		home_data_share.setOnClickListener(this);
		dayLy = (RelativeLayout) findViewById(R.id.home_day_rl);
		dateTx = (TextView) findViewById(R.id.home_date_tx);
		turnover = (LinearLayout) findViewById(R.id.turnover);
		turnover.setOnClickListener(this);
		turnover.setEnabled(false);
		footfall = (LinearLayout) findViewById(R.id.footfall);
		footfall.setOnClickListener(this);
		orders_statistics = (LinearLayout) findViewById(R.id.orders_statistics);
		orders_statistics.setOnClickListener(this);
		orders_statistics.setEnabled(false);
		
		// Same view id as dayAmountTx above, so both fields hold the same TextView; refurbish
		// writes through this one.
		home_dayAmount_tx = (TextView) findViewById(R.id.home_dayAmount_tx);
		people_number_tv = (TextView) findViewById(R.id.people_number_tv);
		dayNum_tv = (TextView) findViewById(R.id.dayNum_tv);
		paying_tv = (TextView) findViewById(R.id.paying_tv);
		
		
		table_turnover_rate_ll = (LinearLayout) findViewById(R.id.table_turnover_rate_ll);
		table_turnover_rate_ll.setOnClickListener(this);
		table_turnover_rate_num =(TextView) findViewById(R.id.table_turnover_rate_num);
	}

	String shop_id;
	String shop_name;
	private String start_time;
	private String end_time;
	private boolean is_branch=false;
	@Override
	protected void initialize() {

		Bundle bundle = getIntent().getExtras();
		// Without extras there is no shop to show, so the screen closes before any request is sent
		// or fragment is made.
		if (bundle == null) {
			finish();
			return;
		}
		shop_id = bundle.getString("shop_id");
		shop_name = bundle.getString("shop_name");
		if(!TextUtils.isEmpty(shop_name)){
			tvTitle.setText(shop_name+"");
		}
		// The dialog is dismissed by onResponse for the summary request, or by onFailure.
		showLoadingProgressDialog();
		start_time = bundle.getString("start_time");
		end_time = bundle.getString("end_time");
		shop_id = bundle.getString("shop_id");
		is_branch = bundle.getBoolean("is_branch");
		orderBiz = OrderBiz.getNewBiz(this, this);
		orderBiz.addRequestCode(HTTP_CODE_HOME);
		// start_time and end_time come straight from the extras and are passed on unchanged; this
		// class neither formats nor checks them.
		orderBiz.shopNumber(shop_id, start_time, end_time);
		
		// The fragment gets the same shop id, range and is_branch flag as the summary request, so
		// both parts of the screen cover the same period.
		mFragment = new FoodRankFragment();
		mbundle = new Bundle();
		mbundle.putString("shop_id", shop_id);
		mbundle.putString("start_time", start_time);
		
		mbundle.putBoolean("is_branch", is_branch);
		mbundle.putString("end_time", end_time);
		mFragment.setArguments(mbundle);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.ft, mFragment);
		ft.show(mFragment);
		ft.commit();
		
	}
	
	/**
	 * 界面统一刷新
	 */
	void refurbish() {
		TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		// The update time is stamped even when no summary has arrived yet.
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		
		if (mHome_two != null) {
			home_dayAmount_tx.setText("￥"+mHome_two.getDayAmount());
			people_number_tv.setText(mHome_two.getPeople_number()+"");
			dayNum_tv.setText(mHome_two.getDayNum()+"单");
			// paying_tv shows the same value as home_dayAmount_tx, since both read getDayAmount.
			paying_tv.setText("￥"+mHome_two.getDayAmount());
			table_turnover_rate_num.setText(mHome_two.getTable_use_rate());
		}
	}
	


	@Override
	public void onClick(View v) {
		// This local bundle hides the field of the same name, so each click builds fresh extras
		// and the fragment's arguments stay untouched.
		Bundle mbundle;
		switch (v.getId()) {
		
		case R.id.table_turnover_rate_ll://翻台率
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			mbundle.putString("shop_type", shop);
			mbundle.putString("shop_name", shop_name);
			// Only this tile and the date picker pass from=branch_home.
			mbundle.putString("from", "branch_home");
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(TableTurnoverRateActivity.class, mbundle);
			break;
		case R.id.footfall://人流量
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			mbundle.putString("shop_type", shop);
			mbundle.putString("shop_name", shop_name);
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(PassengerFlowActivity.class, mbundle);
			break;
		case R.id.home_menu_ly://菜品排行
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			// Menu ranking, pay statistics and order statistics get the shop flag under the key
			// type, while turnover, footfall and table rate use shop_type.
			mbundle.putString("type", shop);
			mbundle.putString("shop_name", shop_name);
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(FoodRankNewActivity.class, mbundle);
			break;
		case R.id.home_pay_statistics_ly://支付统计
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			mbundle.putString("type", shop);
			mbundle.putString("shop_name", shop_name);
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(PayStatisticsActivity.class, mbundle);
			break;
		case R.id.turnover:// 营业额
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			mbundle.putString("shop_type", shop);
			mbundle.putString("shop_name", shop_name);
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(BusinessVolumeActivity.class, mbundle);
			break;
		case R.id.home_setting_ly:
			startIntent(SettingActivity.class);
			break;
		case R.id.home_date_ly:
			// Shop id, name and is_branch are passed, not the current time range.
			mbundle = new Bundle();
			mbundle.putString("from", "branch_home");
			mbundle.putString("shop_id", shop_id);
			mbundle.putString("shop_name", shop_name);
			mbundle.putBoolean("is_branch", is_branch);
			startIntent(DateActivity.class, mbundle);
			break;
		case R.id.home_data_share://分享数据
			// 115 tags the share request; onResponse hands its result to ShareUtils, and no
			// loading dialog is shown for it.
			orderBiz.addRequestCode(115);
			orderBiz.shareData(shop_id, start_time, end_time);
		break;
		case R.id.orders_statistics:
			// Unlike the other detail screens, order statistics receives no shop_name.
			mbundle = new Bundle();
			mbundle.putString("id", shop_id);
			mbundle.putString("type", shop);
			mbundle.putString("start_time", start_time);
			mbundle.putString("end_time", end_time);
			startIntent(OrderStatisticsActivity.class, mbundle);
			break;
		 default: break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != RESULT_OK){
			return;
		}
	}

	@Override
	public void onResponse(Object object, int requestCode) {
		if (requestCode == HTTP_CODE_HOME) {
			// The result is cast to Home_two without a type check, so the summary request must
			// answer with that type.
			mHome_two = (Home_two) object;
			refurbish();
			dismissProgressDialog();
		} else if (requestCode == 115) {
			// The share result is cast to ShareShopData and passed on as it is.
			ShareUtils.shareData(this, (ShareShopData) object);
		}
	}

	@Override
	public void onFailure(String msg, int httpCode, int requestCode) {
		// Dismissed for any failed request, including the share one, and the server message is
		// shown as a long toast.
		dismissProgressDialog();
		ToastUtils.showLongTost(this, msg);
	}
		
	}
