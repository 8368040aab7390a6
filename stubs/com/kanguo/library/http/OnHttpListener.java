// Stand-in for the maker's base library (com.kanguo.library): reply callback of a request.
package com.kanguo.library.http;

public interface OnHttpListener {
	void onResponse(Object result, int requestCode);

	void onFailure(String msg, int httpCode, int requestCode);
}
