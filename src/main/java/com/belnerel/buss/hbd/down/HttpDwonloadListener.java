/*
 * Callbacks for one download: the size via onInit, progress via onDownload, then onComplete or an
 * onError code.
 */
package com.belnerel.buss.hbd.down;

/**
 * Progress of an APK download. onError codes: -1 no network, -2 no SD card, -3 SD card full,
 * 2 link or other error.
 */
public interface HttpDwonloadListener {
	void onInit(int max);

	void onDownload(int progress);

	void onComplete();

	void onError(int what);
}
