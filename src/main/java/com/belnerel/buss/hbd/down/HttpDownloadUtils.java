/*
 * Runs each download on a new thread and hands every event to the single shared listener through a
 * main-thread Handler. onInit fires once with the content length before the first byte. onDownload
 * then follows with the running byte count, and onComplete comes last. Errors go to onError: -1
 * for no network, -2 when external storage is not mounted, -3 for too little free space, and 2 for
 * a non-200 reply or any exception.
 */
package com.belnerel.buss.hbd.down;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.kanguo.library.utils.NetworkUtils;
import com.kanguo.library.utils.SDCardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the update APK) to SDCardUtil.getSDCardPath() + dir + fileName on a
 * background thread, reporting to the listener on the main thread.
 */
public class HttpDownloadUtils {
	/**
	 * One instance per process, built with the first caller's context.
	 */
	private static HttpDownloadUtils instance;
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Must be set before a download starts, since every event calls it. A later setListener
	 * redirects the events of a download already running.
	 */
	private HttpDwonloadListener listener;

	private HttpDownloadUtils(Context context) {
		// Keeps the application context, so an activity passed in is not held by the static
		// instance.
		this.context = context.getApplicationContext();
	}

	public static synchronized HttpDownloadUtils getInstance(Context context) {
		if (instance == null) instance = new HttpDownloadUtils(context);
		return instance;
	}

	public void setListener(HttpDwonloadListener listener) {
		this.listener = listener;
	}

	public void sendDownloadRequest(final String url, final String dir, final String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, dir, fileName);
			}
		}).start();
	}

	private void download(String url, String dir, String fileName) {
		if (!NetworkUtils.isConectionReady(context)) {
			post(-1, 0);
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			post(-2, 0);
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 ends as error 2.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				post(2, 0);
				return;
			}
			// The length is -1 when the server sends none. The space check is then skipped, and
			// onInit receives -1.
			int length = conn.getContentLength();
			File folder = new File(SDCardUtil.getSDCardPath(context) + dir);
			folder.mkdirs();
			if (length > 0 && folder.getUsableSpace() < length) {
				post(-3, 0);
				return;
			}
			final int max = length;
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(max);
				}
			});
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(folder, fileName));
			try {
				// For example, three full reads report 8192, 16384 and 24576.
				byte[] buf = new byte[8192];
				int n, total = 0;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					// Posts one progress message per read, carrying the running total of bytes.
					post(1, total);
				}
			} finally {
				out.close();
				in.close();
			}
			// Reached only after both streams have closed without an error.
			post(0, 0);
		} catch (Exception e) {
			post(2, 0);
		} finally {
			// Runs on every path, including the early returns above.
			if (conn != null) conn.disconnect();
		}
	}

	// what: 1 progress, 0 complete, otherwise an onError code.
	private void post(final int what, final int progress) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (what == 1) listener.onDownload(progress);
				else if (what == 0) listener.onComplete();
				else listener.onError(what);
			}
		});
	}
}
