/*
 * Base class for request helpers. It prefixes a path with a server URL, attaches the saved token,
 * logs the request and hands it to an HttpManager created lazily for each instance. Results reach
 * the OnHttpListener given to setHttpListener. That method wraps the listener so a token returned
 * by the server is saved to AppInfo when none is stored yet. addRequestCode and
 * unReceiverBroadcast use mHttpManager directly, so setHttpListener or getHttpManager must run
 * first or they throw NullPointerException.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;

import com.belnerel.buss.hbd.db.AppInfo;
import com.kanguo.library.http.HttpManager;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.http.OnHttpTokenListener;
import com.kanguo.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

abstract class BizBase {
    public static final String TAG = "BizBase";
    protected Context mContext;
    private HttpManager mHttpManager;
    private OnHttpListener listener;
    private String shop_url;

    public BizBase(Context context) {
        this.mContext = context;
    }

    /**
     * The base URL is shop_url when setShopUrl gave a non-empty value, otherwise the default host.
     * doPost reads AppInfo.getLocalShopUrl() instead. The "{token}" placeholder is filled by
     * HttpManager with AppInfo.getToken(), the only value passed on; urlParamValues is not
     * forwarded.
     */
    protected void doGet(String path, Class<?> clazz, Object... urlParamValues) {
        if (TextUtils.isEmpty(shop_url)) {
            path = "https://api.shop.example/" + path + "&token={token}";
        } else {
            path = shop_url + path + "&token={token}";
        }
        getHttpManager().doGet(path, clazz, AppInfo.getToken());
    }

    protected void doPost(String path, Class<?> clazz, List<NameValuePair > params) {
        if (TextUtils.isEmpty(AppInfo.getLocalShopUrl())) {
            path = "https://api.shop.example/" + path;
        } else {
            path = AppInfo.getLocalShopUrl() + path;
        }
        // The caller's list is changed in place. token and boss_type are appended to it, so a list
        // passed a second time would carry them twice.
        if (params == null) {
            params = new ArrayList<NameValuePair>();
        }
        String token = AppInfo.getToken();
        params.add(new BasicNameValuePair("token",token));
        params.add(new BasicNameValuePair("boss_type",AppInfo.getBossType()));
        StringBuffer param_string = new StringBuffer();
        // BasicNameValuePair prints as name=value, so shop_id 5 logs as
        // "<url>?&shop_id=5&boss_type=…". The token and any password are skipped in the log but
        // still sent.
        for (NameValuePair nameValuePair :
                params) {
            // keep credentials out of the log
            if ("token".equals(nameValuePair.getName()) || "password".equals(nameValuePair.getName())) {
                continue;
            }
            param_string.append("&" + nameValuePair);
        }
        LogUtil.info(getClass(), path + "?" + param_string.toString());
        getHttpManager().doPost(path, clazz,params);
    }

    /**
     * Same as doPost, except that boss_type is not added.
     */
    protected void doPostPassword(String path, Class<?> clazz, List<NameValuePair > params) {
        if (TextUtils.isEmpty(AppInfo.getLocalShopUrl())) {
            path = "https://api.shop.example/" + path;
        } else {
            path = AppInfo.getLocalShopUrl() + path;
        }
        if (params == null) {
            params = new ArrayList<NameValuePair>();
        }
        String token = AppInfo.getToken();
        params.add(new BasicNameValuePair("token",token));
        StringBuffer param_string = new StringBuffer();
        for (NameValuePair nameValuePair :
                params) {
            // keep credentials out of the log
            if ("token".equals(nameValuePair.getName()) || "password".equals(nameValuePair.getName())) {
                continue;
            }
            param_string.append("&" + nameValuePair);
        }
        LogUtil.info(getClass(), path + "?" + param_string.toString());
        getHttpManager().doPost(path, clazz,params);
    }

    protected void upload(String path, String filePath, String name) {
        String URL = "https://api.shop.example/" + path + "?token={token}";
    }

    /**
     * Creates one HttpManager per helper on first use. Later calls reuse it, so listener and
     * request codes stay attached to that same manager.
     */
    protected HttpManager getHttpManager() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(mContext);
        }
        return mHttpManager;
    }

    /**
     * The wrapper reads the field at callback time, so the latest listener passed here receives
     * results. A token from the server is stored only when AppInfo holds none, so an existing
     * token is never overwritten.
     */
    public void setHttpListener(OnHttpListener listener) {
        this.listener = listener;
        getHttpManager().setListener(new OnHttpTokenListener() {
            @Override
            public void onResponse(Object data, int requestCode,String token) {
                if (TextUtils.isEmpty(AppInfo.getToken())){
                    AppInfo.setToken(token);
                }
                if(BizBase.this.listener!=null) {
                    BizBase.this.listener.onResponse(data, requestCode);
                }
            }

            @Override
            public void onFailure(String msg, int httpCode, int requestCode,String token) {
                if (TextUtils.isEmpty(AppInfo.getToken())){
                    AppInfo.setToken(token);
                }
                if(BizBase.this.listener!=null) {
                    BizBase.this.listener.onFailure(msg, httpCode, requestCode);
                }
            }
        });
    }

    public void setShopUrl(String shop_url) {
        this.shop_url = shop_url;
    }

    public void addRequestCode(int code) {
        mHttpManager.addRequestCode(code);
    }

    public void unReceiverBroadcast() {
        mHttpManager.unReceiverBroadcast();
    }
    public void unReceiverBroadcast(Boolean b) {
        mHttpManager.unReceiverBroadcast(b);
    }
}
