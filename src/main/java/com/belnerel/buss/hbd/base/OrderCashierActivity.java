/*
 * Lists orders for a shop and time range in a pull-to-refresh list, fetched page by page through
 * OrderBiz. Request code 111 loads a first page and replaces the list; it is sent from initialize,
 * pull-to-refresh, the retry button and a new date choice. Code 112 is sent when the last item
 * becomes visible, passes the id of the last loaded order, and its result is appended. Each
 * request first clears the listener of the previous OrderBiz and builds a new one.
 * mRecentDataSource holds all loaded orders and is handed to the adapter after each change.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.OrderCashierAdapter;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.biz.OrderBiz;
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
import java.util.List;

/**
 *     点餐机
 */
@SuppressLint("SimpleDateFormat")
public class OrderCashierActivity extends BaseActivity implements View.OnClickListener,OnHttpListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	
	private PullToRefreshListView mListView;
	private OrderCashierAdapter orderCashierAdapter;
	private ImageView order_cashier_date;//选择时间
	private TextView order_cashier_number_tx,order_cashier_time_tx,tv_update_time;
	private NoNetworkView noNetworkView;
	/**
	 * Orders loaded so far in display order; the id of its last element is the paging value sent
	 * with code 112.
	 */
	private List<OrderResponse> mRecentDataSource = new ArrayList<>();
	private OrderBiz orderBiz;
	private String type;
	private String shop_id;
	private String startTime;
	private String endTime;
	private String shop_type;
	private String time_type;//时间类型，具体参照时间选择界面
	private String time;//时间显示，具体参照时间选择界面
	/**
	 * Compared in onActivityResult to recognise a date-picker result.
	 */
	private static final int REQUEST_CODE_CHOOSE_DATE = 0x001;
	private RelativeLayout notExist_rllayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.order_cashier);
	}
	
	@Override
	protected void findView() {
		tv_update_time= (TextView) findViewById(R.id.tv_update_time);
		notExist_rllayout = (RelativeLayout) findViewById(R.id.notExist_rllayout);
		notExist_rllayout.setVisibility(View.GONE);
		noNetworkView = new NoNetworkView(this, findViewById(R.id.no_network));
		// Retry on the no-network view reloads the first page the same way pull-to-refresh does.
		noNetworkView.setRefurbish(new NoNetworkView.OnRefurbishClick() {	
			@Override
			public void onRefurbishClick() {
				if (NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierActivity.this, OrderCashierActivity.this);
					// 111 marks a first-page load, so onResponse replaces the list rather than
					// appending.
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
				}else {
					noNetworkView.show();
				}
			}
		});
		order_cashier_time_tx=(TextView) findViewById(R.id.order_cashier_time_tx);
		order_cashier_number_tx=(TextView) findViewById(R.id.order_cashier_number_tx);
		order_cashier_date=(ImageView) findViewById(R.id.order_cashier_date);
		order_cashier_date.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.order_cashier_listView);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The empty notice is hidden while reloading; clearDistanceAdapter shows it again
				// if the reply is empty.
				notExist_rllayout.setVisibility(View.GONE);
				if (NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz=OrderBiz.getNewBiz(OrderCashierActivity.this, OrderCashierActivity.this);	
					orderBiz.addRequestCode(111);
					orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
				}else {
					// Ends the refresh animation here, since no request is sent whose reply would
					// end it.
					mListView.onRefreshComplete();
					noNetworkView.show();
				}
			}
			
		});
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Paging needs the last loaded id as a cursor, so nothing is done while the list
				// is empty (a first page may still be on its way).
				if(mRecentDataSource.size()==0){
					return;
				}
				if (NetworkUtils.isConectionReady(OrderCashierActivity.this)) {
					showLoadingProgressDialog();
					if (orderBiz != null) {
						orderBiz.setHttpListener(null);
						orderBiz = null;
					}
					orderBiz = OrderBiz.getNewBiz(OrderCashierActivity.this,OrderCashierActivity.this);
					orderBiz.addRequestCode(112);
					// With 20 orders loaded, element 19's id is passed, and the 112 reply is
					// appended after those 20.
					orderBiz.getOrderList(shop_id,startTime,endTime,type,mRecentDataSource.get(mRecentDataSource.size()-1).getId(),shop_type,time_type);
				}else {
					noNetworkView.show();
				}
			}
		});
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no shop or range to query, so the screen closes.
		if(bundle==null){
			finish();
			return;
		}
		shop_id=bundle.getString("shop_id");
		type=bundle.getString("type");
		startTime=bundle.getString("start_time");
		endTime=bundle.getString("end_time");
		shop_type = bundle.getString("shop_type");
		time_type = bundle.getString("time_type");//时间类型，具体参照时间选择界面
		time = bundle.getString("time");//时间显示，具体参照时间选择界面
		showLoadingProgressDialog();
		if(!TextUtils.isEmpty(time)){
			order_cashier_time_tx.setText(time);
		}
		// A non-empty startTime replaces the label from time with the range, formatted as
		// start~end by DataFormate.getOffTwoString.
		if(!TextUtils.isEmpty(startTime)){
			order_cashier_time_tx.setText(DataFormate.getOffTwoString(startTime) + "~" + DataFormate.getOffTwoString(endTime));
		}
		// When the caller fixes the start time, the date picker button is hidden.
		if(!TextUtils.isEmpty(startTime)){
			order_cashier_date.setVisibility(View.GONE);
		}
		if(orderBiz!=null){
			orderBiz.setHttpListener(null);
			orderBiz=null;
		}
		orderBiz = OrderBiz.getNewBiz(this,this);
		orderBiz.addRequestCode(111);
		orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
		orderCashierAdapter = new OrderCashierAdapter(this);
		mListView.setAdapter(orderCashierAdapter);
		// The request has already been issued; offline, the no-network view with its retry button
		// is shown as well.
		if(!NetworkUtils.isConectionReady(this)){
			noNetworkView.show();
			return;
		}
	}
	
	/**
	 * 回调数据结果
	 */
	@Override
	public void onResponse(Object object, int requestCode) {
		// Every reply stamps the update time and ends the progress dialog and refresh animation,
		// whatever its request code.
		tv_update_time.setText(DataFormate.dataFormaate() + " 更新");
		dismissProgressDialog();
		mListView.onRefreshComplete();
		switch (requestCode) {
		case 111:
			if(object instanceof OrderListResponse){
				OrderListResponse orderListResponse = (OrderListResponse) object;
				// An empty first page clears earlier rows and shows the not-found layout.
				if(Utils.isCollectionEmpty(orderListResponse.getList())){
					clearDistanceAdapter();
					return;
				}
				mRecentDataSource.clear();
				mRecentDataSource.addAll(orderListResponse.getList());
				orderCashierAdapter.update(mRecentDataSource);
				refurbish(orderListResponse);
			}else{
				// A reply of another type is handled like an empty result.
				clearDistanceAdapter();
			}
			break;
		case 112:
			if(object instanceof OrderListResponse){
				OrderListResponse orderListResponse = (OrderListResponse) object;
				if(Utils.isCollectionEmpty(orderListResponse.getList())){
					// An empty later page keeps the loaded rows and only reports that there is no
					// more data.
					Utils.showToast(this, "没有更多数据");
				}else{
					mRecentDataSource.addAll(orderListResponse.getList());
					orderCashierAdapter.update(mRecentDataSource);
				}
				refurbish(orderListResponse);
			}
			break;
		default:
			break;
		}
	}
	/**
	 *  刷新
	 */
	private void refurbish(OrderListResponse orderListResponse) {
		// Writes the order count into the number view, which is then hidden.
		if(orderListResponse!=null){
			order_cashier_number_tx.setText(""+orderListResponse.getOrder_number());
			order_cashier_number_tx.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 为空
	 */
	private void clearDistanceAdapter(){
		// Shared by the empty and non-list cases of code 111.
		mRecentDataSource.clear();
		orderCashierAdapter.update(mRecentDataSource);
		notExist_rllayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String message, int httpCode, int requestCode) {
		// Ends both loading indicators and shows the server message; the list contents stay as
		// they were.
		dismissProgressDialog();
		mListView.onRefreshComplete();
		Utils.showToast(this, message);
	}

	/**
	 * Paging and refresh come from the PullToRefreshListView listeners set in findView; these
	 * XListView callbacks do nothing.
	 */
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_cashier_date:
				Bundle bundle = new Bundle();
				// serarchPath names this screen to SelectDateActivity; id carries the shop id.
				bundle.putString("serarchPath", "OrderCashierActivity");
				bundle.putString("id", shop_id);
				bundle.putString("type", type);
				bundle.putString("shop_type", shop_type);
				bundle.putString("time_type", time_type);
				startIntent(SelectDateActivity.class, bundle);
				break;
		}
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position,long id) {
		// Taken through the AdapterView so the position is resolved against the list's own
		// adapter, header rows included.
		OrderResponse orderResponse=(OrderResponse) parent.getItemAtPosition(position);
		if(orderResponse !=null){
			Bundle bundle =new Bundle();
			bundle.putString("order_id", orderResponse.getOrder_id());
			bundle.putString("start_time", startTime);
			bundle.putString("end_time", endTime);
			startIntent(OrderCashierDetailsActivity.class,bundle);
		}
			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves the current range untouched.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CHOOSE_DATE:
				startTime=data.getStringExtra(SelectDateActivity.START_TIME);
				endTime=data.getStringExtra(SelectDateActivity.END_TIME);
				// time_type is cleared because the picked start and end now define the range.
				time_type = null;
				showLoadingProgressDialog();
				notExist_rllayout.setVisibility(View.GONE);
				// Shows the list again in case it was hidden.
				mListView.setVisibility(View.VISIBLE);
				if(orderBiz!=null){
					orderBiz.setHttpListener(null);
					orderBiz=null;
				}
				orderBiz = OrderBiz.getNewBiz(this,this);
				orderBiz.addRequestCode(111);
				orderBiz.getOrderList(shop_id,startTime,endTime,type,null,shop_type,time_type);
				order_cashier_time_tx.setText(startTime.replace("-","-")+"~"+endTime.replace("-","-"));
				break;
			default:
				break;
		}
		
	}
}
