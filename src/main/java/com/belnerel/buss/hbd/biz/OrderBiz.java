/*
 * Builds POST requests for shop statistics, purchase orders, payments, account balance and order
 * lists. Each method maps to one server path and one response class passed to BizBase.doPost,
 * which adds the token and boss_type. Filters such as times, type and paging id are added only
 * when non-null, so the server receives only the keys the caller supplied. Results go to the
 * listener set through the constructor or getNewBiz; getNewBiz also calls
 * unReceiverBroadcast(false).
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.Home_two;
import com.belnerel.buss.hbd.bean.OrderListResponse;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.OrderStatisticsResponse;
import com.belnerel.buss.hbd.bean.OrderWaiterDetail;
import com.belnerel.buss.hbd.bean.PayStatistics;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.belnerel.buss.hbd.bean.PurchaseAddOrderBean;
import com.belnerel.buss.hbd.bean.PurchaseCompanyInfoBean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePay2Bean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePayBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.bean.ShareShopData;
import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderBiz extends BizBase {

	public OrderBiz(Context context) {
		super(context);
	}

	public OrderBiz(Context context, OnHttpListener listener) {
		super(context);
		setHttpListener(listener);
	}
	public static OrderBiz getNewBiz(Context context, OnHttpListener listener) {
		OrderBiz mOrderBiz = new OrderBiz(context);
		mOrderBiz.setHttpListener(listener);
		mOrderBiz.unReceiverBroadcast(false);
		return mOrderBiz;
	}

	/**
	 * The time range is sent only when both ends are present. For example, start_time "2024-01-01"
	 * with end_time null sends shop_id alone.
	 */
	public void shopNumber(String shopId, String start_time, String end_time){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		if(start_time != null && end_time != null){
			params.add(new BasicNameValuePair("start_time", start_time));
			params.add(new BasicNameValuePair("end_time", end_time));
		}
		doPost("/boss/index/indexNumber", Home_two.class, params);
	}
	public void chainindex(String start_time, String end_time){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The guard tests MainApplication.getCurrentUser(), while the value sent is
		// AppInfo.getChainStoreId(). Only the next add is conditional.
		if(MainApplication.getCurrentUser() != null)
			params.add(new BasicNameValuePair("chain_store_id", AppInfo.getChainStoreId()));
		if(start_time != null && end_time != null){
			params.add(new BasicNameValuePair("start_time", start_time));
			params.add(new BasicNameValuePair("end_time", end_time));
		}
		doPost("/boss/Chainstore/chainindex", Home_two.class, params);
	}

	/**
	 * share_code is sent under the key shop_id. Both times are always added, even when null.
	 */
	public void shareData(String share_code,String start_time,String end_time){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("start_time", start_time));
		params.add(new BasicNameValuePair("end_time", end_time));
		params.add(new BasicNameValuePair("shop_id", share_code));
		doPost("/boss/SalesVolumeCount/share", ShareShopData.class, params);
	}
	/**
	 * The reply is parsed as an array of product entries.
	 */
	public void getProductData(String shop_id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		doPost("/boss/bossproduct/product", PurchaseServicesBean.DataBean[].class, params);
	}
	/**
	 * The list stays empty, so the request carries only the token and boss_type that doPost adds.
	 */
	public void getCompanyInfo(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		doPost("/boss/bossaccount/getCompanyInfo", PurchaseCompanyInfoBean.DataBean.class, params);
	}

	/**
	 * The quantity is fixed at one: 1+"" yields the string "1".
	 */
	public void addOrder(String shop_id,String product_id,String order_amount,String mobile){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		params.add(new BasicNameValuePair("product_id",product_id));
		params.add(new BasicNameValuePair("number",1+""));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("mobile",mobile));
		doPost("/boss/bossorder/addorder", PurchaseAddOrderBean.DataBean.class, params);
	}

	public void getOrderDetail(String order_id){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("order_id",order_id));
		doPost("/boss/bossorder/orderDetail",PurchaseOrderDetailBean.DataBean.class, params);
	}

	/**
	 * Sends the same parameters to the same path as onLinePay. The two differ only in the reply
	 * class, PurchaseOnlinePayBean.DataBean here, so the caller picks the one matching the reply
	 * it expects.
	 */
	public void onLinePayWx(String order_id,String order_amount,String account_money, String product_name,String type){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("order_id",order_id));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("account_money",account_money));
		params.add(new BasicNameValuePair("product_name",product_name));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("app_type", "bossplus"));
		doPost("/boss/bosspay/pay", PurchaseOnlinePayBean.DataBean.class, params);
	}
	public void onLinePay(String order_id,String order_amount,String account_money, String product_name,String type){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("order_id",order_id));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("account_money",account_money));
		params.add(new BasicNameValuePair("product_name",product_name));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("app_type", "bossplus"));
		doPost("/boss/bosspay/pay", PurchaseOnlinePay2Bean.DataBean.class, params);
	}
	/**
	 * Balance top-up with the name fixed to "余额充值". It mirrors onLineInvest, which parses the
	 * reply as PurchaseOnlinePay2Bean.DataBean.
	 */
	public void onLineInvestWx(String shop_id,String order_amount,String type){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("name","余额充值"));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("app_type", "bossplus"));
		doPost("/boss/bossaccount/rechargePay", PurchaseOnlinePayBean.DataBean.class, params);
	}
	public void onLineInvest(String shop_id,String order_amount,String type){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("name","余额充值"));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("app_type", "bossplus"));
		doPost("/boss/bossaccount/rechargePay", PurchaseOnlinePay2Bean.DataBean.class, params);
	}

	/**
	 * Splits payment across online, account and cash amounts. All seven values are always sent,
	 * app_type is not added, and the reply is kept as a raw String.
	 */
	public void otherPay(String shop_id,String order_id,String order_amount,String online_money,String account_money,String type,String cash_money){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		params.add(new BasicNameValuePair("order_id",order_id));
		params.add(new BasicNameValuePair("order_amount",order_amount));
		params.add(new BasicNameValuePair("online_money",online_money));
		params.add(new BasicNameValuePair("account_money",account_money));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("cash_money",cash_money));

		doPost("/boss/bosspay/otherPay",String.class, params);
	}

	public void getAccountInfo(String shop_id){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id",shop_id));
		doPost("/boss/bossaccount/getAccount",PurchaseAccountBean.DataBean.class, params);

	}
	/**
	 * Both ids come from AppInfo rather than from arguments.
	 */
	public void getAccountDetailList(){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id", AppInfo.getUserId()));
		params.add(new BasicNameValuePair("account_id", AppInfo.getAccountId()));
		doPost("/boss/bossaccount/accountDetail", PurchaseAccountDetailListBean.DataBean[].class, params);
	}
	/**
	 * This overload posts to /boss/bossorder/orderList with the stored user id. The seven-argument
	 * getOrderList posts to /boss/order/list.
	 */
	public void getOrderList(){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("shop_id", AppInfo.getUserId()));
		doPost("/boss/bossorder/orderList", PurchaseOrderListBean.DataBean[].class, params);

	}

	/**
	 * Every value is sent as given, and the reply is parsed as PurchaseRechargeBean.DataBean.
	 */
	public void recharge(String user_id,String shop_id,String money,String from_source){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("shop_id", shop_id));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("from_source", from_source));
		doPost("/boss/bossaccount/recharge", PurchaseRechargeBean.DataBean.class, params);
	}

	/**
	 * start_time and end_time travel as a pair, as in shopNumber, while time_type is added on its
	 * own. With time_type "1" and no dates, the request holds type, time_type and id.
	 */
	public void payorder(String id, String type,String start_time, String end_time, String time_type){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(start_time != null && end_time != null){
			params.add(new BasicNameValuePair("start_time", start_time ));
			params.add(new BasicNameValuePair("end_time", end_time));
		}
		params.add(new BasicNameValuePair("type", type ));
		if(time_type != null)
			params.add(new BasicNameValuePair("time_type", time_type));
		params.add(new BasicNameValuePair("id",id));
		doPost("/boss/count/payorder", PayStatistics.class, params);
	}

	/**
	 * Unlike payorder, start_time and end_time are checked separately, so a single bound is sent
	 * when only one is given.
	 */
	public void getOrderStatistics(String id, String type, String start_time, String end_time, String time_type){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("type", type));
		if (start_time != null){
			params.add(new BasicNameValuePair("start_time", start_time));
		}
		if (end_time != null){
			params.add(new BasicNameValuePair("end_time", end_time));
		}
		if (time_type != null){
			params.add(new BasicNameValuePair("time_type", time_type));
		}
		doPost("/boss/count/orderCount", OrderStatisticsResponse.class, params);
	}

	/**
	 * shop_id and shop_type are always sent. Each of the five optional filters, lastOrderId
	 * included, is added independently when non-null.
	 */
	public void getOrderList(String shop_id,  String start_time, String end_time, String type, String lastOrderId, String shop_type, String time_type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shop_id));
		params.add(new BasicNameValuePair("shop_type", shop_type));
		if (start_time != null){
			params.add(new BasicNameValuePair("start_time", start_time));
		}
		if (end_time != null){
			params.add(new BasicNameValuePair("end_time", end_time));
		}
		if (type != null){
			params.add(new BasicNameValuePair("type", type));
		}
		if (lastOrderId != null) {
			params.add(new BasicNameValuePair("lastOrderId", lastOrderId));
		}
		if (time_type != null){
			params.add(new BasicNameValuePair("time_type", time_type));
		}
		doPost("/boss/order/list", OrderListResponse.class, params);
	}

	/**
	 * getOrderCheckInfo and getNewOrderInfo both send order_id and parse an OrderResponse; only
	 * the server path differs.
	 */
	public void getOrderCheckInfo(String orderId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", orderId));
		doPost("/boss/order/getCheckOrderInfo", OrderResponse.class, params);
	}

	public void getNewOrderInfo(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", id));
		doPost("/boss/order/getNewOrderInfo", OrderResponse.class, params);
	}

	//服务员详情
	public void getWaiterInfo(String id) {
		// The lookup key is order_id, and the reply is parsed as OrderWaiterDetail.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", id));
		doPost("/boss/order/waiterOrderInfo", OrderWaiterDetail.class, params);
	}
}
