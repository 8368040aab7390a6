/*
 * Joins the stored shop base, the path set by setHtmlLink, each parameter URL-encoded as
 * name=value&, and the token last, so the link never ends in a stray ampersand. Path "shop/a" with
 * x=1 gives the base, then "shop/a?x=1&token=", then the encoded token.
 */
package com.belnerel.buss.hbd.util;

import android.text.TextUtils;

import com.belnerel.buss.hbd.db.AppInfo;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds the URL of an H5 page: the same base as the Biz requests, the page path, the
 * parameters and the token.
 */
public class Html5LinkUtil {
	private String path = "";

	/**
	 * The path is appended to the base exactly as given; before any call it is empty, so the query
	 * follows the base directly.
	 */
	public void setHtmlLink(String path) {
		this.path = path;
	}

	public String doHtml(List<NameValuePair> params) {
		// TextUtils.isEmpty also covers null, so a missing stored URL falls back to the built-in
		// base.
		String base = TextUtils.isEmpty(AppInfo.getLocalShopUrl()) ? "https://api.shop.example/" : AppInfo.getLocalShopUrl();
		StringBuilder sb = new StringBuilder(base).append(path).append('?');
		for (NameValuePair p : params) {
			sb.append(encode(p.getName())).append('=').append(encode(p.getValue())).append('&');
		}
		return sb.append("token=").append(encode(AppInfo.getToken())).toString();
	}

	private static String encode(String s) {
		try {
			// Null names, values or a null token become empty text; if encoding fails, the raw
			// text is kept.
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
