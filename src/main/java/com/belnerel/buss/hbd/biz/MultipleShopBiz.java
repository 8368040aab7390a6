/*
 * Builds the form parameters for the chain shop list and posts them through BizBase. The reply is
 * parsed as an array of ShopList rows and goes to the OnHttpListener set on the object. Optional
 * values add their parameter only when present, so the server sees no empty fields.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;

import com.belnerel.buss.hbd.bean.ShopList;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The shops of a chain with their figures, in pages of 10.
 */
public class MultipleShopBiz extends BizBase {

	public MultipleShopBiz(Context context) {
		super(context);
	}

	/**
	 * Use this factory rather than the constructor so the listener is set before any request.
	 * unReceiverBroadcast is called with false, as in UserBiz.
	 */
	public static MultipleShopBiz getNewBiz(Context context, OnHttpListener listener) {
		MultipleShopBiz biz = new MultipleShopBiz(context);
		biz.setHttpListener(listener);
		biz.unReceiverBroadcast(false);
		return biz;
	}

	public void multipleShop(String chainStoreId, String startTime, String endTime, int page, String keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("chain_store_id", chainStoreId));
		// The range is sent only when both ends are non-empty, so one date alone is dropped.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			params.add(new BasicNameValuePair("start_time", startTime));
			params.add(new BasicNameValuePair("end_time", endTime));
		}
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		// A null or empty keyword sends no keyword parameter.
		if (!TextUtils.isEmpty(keyword)) {
			params.add(new BasicNameValuePair("keyword", keyword));
		}
		doPost("/boss/Chainstore/shopList", ShopList[].class, params);
	}
}
