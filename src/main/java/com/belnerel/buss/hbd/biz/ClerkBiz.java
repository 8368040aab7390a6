/*
 * Sends staff management requests (list, add, edit, permissions, update, delete) as POSTs through
 * BizBase.doPost. Each request names the class its response is parsed into: an array for the list,
 * one ClerkList for edit, and Boolean for the writes. Results go to the listener given to the
 * two-argument constructor or to getNewBiz. getNewBiz also calls unReceiverBroadcast(false) on the
 * manager that setHttpListener created; the constructor does not.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.bean.PowerList;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClerkBiz extends BizBase {

	public ClerkBiz(Context context) {
		super(context);
	}
	public ClerkBiz(Context context, OnHttpListener listener) {
		super(context);
		setHttpListener(listener);
	}
	public static ClerkBiz getNewBiz(Context context, OnHttpListener listener) {
		ClerkBiz clerkBiz = new ClerkBiz(context);
		clerkBiz.setHttpListener(listener);
		clerkBiz.unReceiverBroadcast(false);
		return clerkBiz;
	}
	/**
	 * userId is not used. boss_id comes from MainApplication.getCurrentUserId(), and when that is
	 * null the request carries only token and boss_type.
	 */
	public void clerkList(String userId) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(MainApplication.getCurrentUserId() != null)
		params.add(new BasicNameValuePair("boss_id", MainApplication.getCurrentUserId()));
		doPost("/boss/waiter/list", ClerkList[].class, params);
	}

	/**
	 * shop_id comes from MainApplication.getCurrentUserId() and is left out when that is null. The
	 * password is sent, but doPost keeps it out of the log.
	 */
	public void newAdd(String mobile, String name, String password, String service_types){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(MainApplication.getCurrentUserId() != null)
		params.add(new BasicNameValuePair("shop_id", MainApplication.getCurrentUserId()));
		params.add(new BasicNameValuePair("mobile", mobile ));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("service_type", service_types));
		doPost("/boss/waiter/add", Boolean.class, params);
	}

	/**
	 * Looks up a single clerk by waiter_id, and the reply is parsed as one ClerkList rather than
	 * an array.
	 */
	public void edit(String clerk_id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("waiter_id", clerk_id));
		doPost("/boss/waiter/edit", ClerkList.class, params);
	}
	/**
	 * Unlike newAdd, the shop_id here comes from the caller rather than from MainApplication.
	 */
	public void getShopPower(String shop_id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shop_id));
		doPost("/boss/waiter/getWaiterPower", PowerList.class, params);
	}

	/**
	 * Sends the same fields as newAdd, with waiter_id first, to the update path. shop_id is again
	 * dropped when the current user id is null, and doPost keeps the password out of the log.
	 */
	public void update(String id, String mobile, String name, String password, String service_types){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("waiter_id", id));
		if(MainApplication.getCurrentUserId() != null)
			params.add(new BasicNameValuePair("shop_id", MainApplication.getCurrentUserId()));
		params.add(new BasicNameValuePair("mobile", mobile ));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("service_type", service_types));
		doPost("/boss/waiter/update", Boolean.class, params);
	}

	/**
	 * Only waiter_id is sent, and the reply is parsed as Boolean.
	 */
	public void delete(String id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("waiter_id", id));
		doPost("/boss/waiter/delete", Boolean.class, params);
	}
}
