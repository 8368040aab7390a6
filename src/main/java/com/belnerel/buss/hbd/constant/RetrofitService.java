/*
 * Keeps one static Api built against the stored LAN URL, or against the public host when none is
 * stored. getOrderList compares the stored URL with the one the Api was built from and rebuilds
 * first when they differ, so callers need not call init after changing the setting.
 */
package com.belnerel.buss.hbd.constant;

import android.text.TextUtils;

import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.db.AppInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit client of the shop API, on the LAN server when one is set, else the public host.
 * init() rebuilds it after the network setting changed.
 */
public class RetrofitService {

	private interface Api {
		@FormUrlEncoded
		@POST("boss/bossorder/orderList")
		Observable<PurchaseOrderListBean> orderList(@Field("shop_id") String shopId, @Field("token") String token,
				@Field("boss_type") String bossType);
	}

	private static Api api;
	private static String apiBase;

	public static void init() {
		// apiBase records the raw stored value, before the default and the slash are added, so the
		// comparison in getOrderList matches what AppInfo returns.
		String base = apiBase = AppInfo.getLocalShopUrl();
		if (TextUtils.isEmpty(base)) {
			base = "https://api.shop.example/";
		}
		// Retrofit rejects a base URL that does not end in "/".
		if (!base.endsWith("/")) {
			base += "/";
		}
		api = new Retrofit.Builder()
				.baseUrl(base)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build()
				.create(Api.class);
	}

	public static Observable<PurchaseOrderListBean> getOrderList() {
		if (api == null || !TextUtils.equals(apiBase, AppInfo.getLocalShopUrl())) {
			init();
		}
		// shop_id is filled with the stored user id. The call runs on an io thread, and results
		// arrive on the main thread.
		return api.orderList(AppInfo.getUserId(), AppInfo.getToken(), AppInfo.getBossType())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
