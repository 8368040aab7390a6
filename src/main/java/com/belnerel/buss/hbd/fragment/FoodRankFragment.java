/*
 * Shows either a shop statistics page or a signed withdrawal account page in a pull-to-refresh web
 * view, chosen from the fragment arguments read in initialize. request builds the URL for the
 * current mode. In withdraw mode generateURL joins sorted parameters through createPlaintex and
 * signs them with MD5, and pull-to-refresh is turned off. Otherwise Html5LinkUtil builds a link
 * carrying a shop or chain store id and an optional time range. refresh stores new times and calls
 * request again.
 */
package com.belnerel.buss.hbd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.Html5LinkUtil;
import com.belnerel.buss.hbd.view.NoNetworkView;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.utils.APPUtils;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshScrollView;
import com.kanguo.library.widget.pulltorefresh.PullToRefreshWebView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FoodRankFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private String show_type, from, shop_name, id, type;
	public static final int ACTIVITY_CODE_DATE = 10;
	private Boolean isRefresh = false;
	private TextView orders_selecttime_tx;
	private NoNetworkView noNetworkView;
	private PullToRefreshWebView webview;
	private PullToRefreshScrollView pullWebView;
	private String start_time;
	private String end_time;
	private String shop_id;
	private boolean is_branch=false;
	private boolean mWithdraw_cash=false;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle, String tag) {
		view = inflater.inflate(R.layout.fragment_food_rank, null);
		return view;
	}

	@Override
	protected void findView() {
		webview = (PullToRefreshWebView) findViewById(R.id.food_rank_new_webview);
	}

	void request() {

		Html5LinkUtil html5LinkUtil = new Html5LinkUtil();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if(mWithdraw_cash){
			webview.setPullToRefreshEnabled(false);
			html5LinkUtil.setHtmlLink("/company_v2/Allinpaywithdraw/account");
			String sendUrl=generateURL();
			webview.loadUrl(sendUrl);
			
		}else{
			webview.setPullToRefreshEnabled(true);
			// Boss type "2", or a branch opened with is_branch, gets the single-shop page keyed by
			// shop_id; every other case gets the chain page keyed by the stored chain store id.
			if (AppInfo.getBossType().equals("2")) {
				html5LinkUtil.setHtmlLink("/boss/h5/indexNumber");
				nameValuePairs.add(new BasicNameValuePair("shop_id", id));
			} else {
				if(is_branch){
					html5LinkUtil.setHtmlLink("/boss/h5/indexNumber");
					nameValuePairs.add(new BasicNameValuePair("shop_id", id));
				}else{
					html5LinkUtil.setHtmlLink("/boss/h5/chainindex");
					nameValuePairs.add(new BasicNameValuePair("chain_store_id", AppInfo.getChainStoreId()));
				}
			}
			// Only start_time is checked; once it is set, end_time is added as well, even when it
			// is null.
			if (start_time != null) {
				nameValuePairs.add(new BasicNameValuePair("start_time",
						start_time));
				nameValuePairs.add(new BasicNameValuePair("end_time", end_time));
			}
			webview.loadUrl(html5LinkUtil.doHtml(nameValuePairs));
		}
	}

	@Override
	protected void initialize() {
		Bundle bundle=getArguments();
		// A withdraw_cash argument switches to withdraw mode and skips reading shop id, branch
		// flag and times. getArguments must return a bundle here.
		if(bundle.containsKey("withdraw_cash")){
			mWithdraw_cash=bundle.getBoolean("withdraw_cash");
		}else{
			id=bundle.getString("shop_id");
			if(bundle.containsKey("is_branch")){
				is_branch=bundle.getBoolean("is_branch");
			}
			start_time=bundle.getString("start_time");
			end_time=bundle.getString("end_time");
		}
		request();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			// 销毁webview，避免内存泄露
			webview.destroy();
		}
	}

	/**
	 * In withdraw mode the new times are stored but not sent; request just rebuilds the signed URL
	 * with a fresh timestamp.
	 */
	public void refresh(String start_time, String end_time) {
		this.start_time = start_time;
		this.end_time = end_time;
		request();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * A TreeMap iterates keys in natural order, so the parameters are always joined as appid,
	 * shop_id, timestamp, version in both the URL and the signature.
	 */
	private TreeMap<String, String> mTreeMap;

	// 生成带签名的提现页面地址
	private String generateURL() {
		mTreeMap = new TreeMap<String, String>();
		mTreeMap.put("version", APPUtils.getAppVersionName(getActivity()));
		mTreeMap.put("appid", "YOUR_APP_ID");
		// shop_id is filled from the stored user id, not from getShopId.
		mTreeMap.put("shop_id", AppInfo.getUserId());
		String timestamp = String.valueOf(System.currentTimeMillis());
		mTreeMap.put("timestamp", timestamp);
		String plain = createPlaintex(mTreeMap);
		String prefix = "http://www.shop-portal.example/company_v2/Allinpaywithdraw/account?";
		// The signature covers the plain string plus a key parameter; that key is appended only to
		// the hash input and never to the URL.
		String postfix = "&sign="
				+ MD5(plain + "&key=YOUR_SIGN_KEY").toUpperCase();
		return prefix + plain + postfix;
	}

	public String createPlaintex(TreeMap<String, String> data) {
		StringBuffer paramString = new StringBuffer();
		if (data != null && data.size() > 0) {
			for (String key : data.keySet()) {
				String value = data.get(key);
				// Entries with empty values are left out of the string, so they are excluded from
				// the signature too.
				if (!TextUtils.isEmpty(value)) {
					paramString.append(key + "=" + value + "&");
				}
			}
		}
		// Trimming one character removes the trailing '&', which assumes at least one value was
		// appended.
		paramString.setLength(paramString.length() - 1);
		Log.e("str", paramString.toString());
		return paramString.toString();
	}

	public String MD5(String ss) {
		// 用来将字节转换成 16 进制表示的字符
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			// getBytes uses the platform default charset, so any non-ASCII values are hashed in
			// that encoding.
			byte[] strTemp = ss.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdTemp.update(strTemp);
			// 获得密文
			byte[] md = mdTemp.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte becomes two hex characters, high nibble first. For byte -1, the
				// promoted int shifted by >>> 4 is 0x0FFFFFFF, and masking with 0xf gives 15, so
				// it yields 'F','F'. A 16-byte MD5 digest gives 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// Any failure returns null instead of throwing.
			return null;
		}
	}
}
