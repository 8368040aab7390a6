/*
 * Wraps the account requests. Each method builds its form parameters and posts them through
 * BizBase, choosing the type the reply is parsed into: User, String or Boolean. Results reach the
 * OnHttpListener set by getNewBiz. getShoplanurl works differently: it first points the base URL
 * at the typed address and then sends a GET.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.User;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Login, logout, password reset and the LAN server check.
 */
public class UserBiz extends BizBase {

	public UserBiz(Context context) {
		super(context);
	}

	/**
	 * Sets the listener before returning, so a request can be started on the returned object at
	 * once.
	 */
	public static UserBiz getNewBiz(Context context, OnHttpListener listener) {
		UserBiz userBiz = new UserBiz(context);
		userBiz.setHttpListener(listener);
		userBiz.unReceiverBroadcast(false);
		return userBiz;
	}

	/**
	 * bossType "1" logs in at the chain endpoint, "2" at the shop one. first is false once the
	 * user agreed to take over a session open on another device.
	 */
	public void login(String phone, String password, String bossType, boolean first) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("is_first", first ? "1" : "0"));
		// Only exactly "1" selects the chain endpoint; "2", null or any other value goes to the
		// shop login.
		String path = "1".equals(bossType) ? "/boss/login/chainLogin" : "/boss/login/shopLogin";
		doPost(path, User.class, params);
	}

	public void logout(String mobile) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		// The reply is taken as a plain String.
		doPost("/boss/login/logout", String.class, params);
	}

	/**
	 * Requests a code for this mobile, which reSetPwd then sends back as its code parameter.
	 */
	public void sendMessage(String mobile) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		doPost("/boss/login/sendMessage", String.class, params);
	}

	public void reSetPwd(String mobile, String code, String password, String bossType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));
		// Unlike login, the boss type is sent as a parameter here and is not used to pick the
		// path.
		params.add(new BasicNameValuePair("type", bossType));
		doPost("/boss/login/reSetPwd", Boolean.class, params);
	}

	/**
	 * Asks the typed LAN address itself, before it is stored, so doPost's stored base is not used.
	 */
	public void getShoplanurl(String ip) {
		// Must run before doGet, because the request goes to the base just set. The ip is also
		// passed as the lan_url parameter.
		setShopUrl("http://" + ip);
		doGet("/boss/index/getShoplanurl?lan_url=" + ip, Boolean.class);
	}
}
