// Stand-in for the maker's base library (com.kanguo.library): reply callback carrying the reply's token.
package com.kanguo.library.http;

public interface OnHttpTokenListener {
	void onResponse(Object data, int requestCode, String token);

	void onFailure(String msg, int httpCode, int requestCode, String token);
}
