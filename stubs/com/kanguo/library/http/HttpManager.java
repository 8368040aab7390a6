// Stand-in for the maker's base library (com.kanguo.library): form POST / templated GET of JSON
// replies {"code","message","data","token"}, off the main thread, callbacks on the main Looper.
package com.kanguo.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpManager {
	private static final String FAIL_MSG = "网络连接失败，请稍后重试";
	private static final int TIMEOUT = 10000;
	private static final Gson GSON = new Gson();
	private static final Pattern VARIABLE = Pattern.compile("\\{[^}]*\\}");
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpManager");
		t.setDaemon(true);
		return t;
	});

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayDeque<Integer> mCodes = new ArrayDeque<>();
	private volatile OnHttpTokenListener mListener;

	public HttpManager(Context context) {
	}

	public void setListener(OnHttpTokenListener listener) {
		mListener = listener;
	}

	/** Tags the next request not yet tagged; untagged requests carry 0. */
	public void addRequestCode(int code) {
		synchronized (mCodes) {
			mCodes.add(code);
		}
	}

	/** Nothing is registered by this manager; pending replies and the listener are kept. */
	public void unReceiverBroadcast() {
	}

	public void unReceiverBroadcast(boolean b) {
	}

	public void doGet(String url, Class<?> cls, Object... uriVariables) {
		Matcher m = VARIABLE.matcher(url);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (m.find()) {
			Object v = uriVariables != null && i < uriVariables.length ? uriVariables[i] : null;
			i++;
			m.appendReplacement(sb, Matcher.quoteReplacement(encode(v)));
		}
		m.appendTail(sb);
		send(sb.toString(), null, cls);
	}

	public void doPost(String url, Class<?> cls, List<NameValuePair> params) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (body.length() > 0) body.append('&');
				body.append(encode(p.getName())).append('=').append(encode(p.getValue()));
			}
		}
		send(url, body.toString(), cls);
	}

	private void send(final String url, final String body, final Class<?> cls) {
		final int tag;
		synchronized (mCodes) {
			Integer c = mCodes.poll();
			tag = c == null ? 0 : c;
		}
		POOL.execute(() -> {
			int code = -1;
			String msg = FAIL_MSG, token = null;
			Object data = null;
			try {
				JsonObject o = GSON.fromJson(request(url, body), JsonObject.class);
				int c = o.get("code").getAsInt();
				msg = string(o, "message");
				token = string(o, "token");
				if (c == 200) {
					data = GSON.fromJson(o.get("data"), cls);
				}
				code = c;
			} catch (Exception e) {
				msg = FAIL_MSG;
				token = null;
				data = null;
			}
			deliver(code, msg, data, tag, token);
		});
	}

	private void deliver(final int code, final String msg, final Object data, final int tag, final String token) {
		mHandler.post(() -> {
			OnHttpTokenListener l = mListener;
			if (l == null) return;
			if (code == 200) {
				l.onResponse(data, tag, token);
			} else {
				l.onFailure(msg, code, tag, token);
			}
		});
	}

	private static String string(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String encode(Object v) {
		try {
			return v == null ? "" : URLEncoder.encode(String.valueOf(v), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String request(String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				c.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = c.getOutputStream()) {
					out.write(bytes);
				}
			}
			InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in == null) throw new IOException("empty reply");
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (InputStream is = in) {
				byte[] b = new byte[4096];
				for (int n; (n = is.read(b)) != -1; ) buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}
}
