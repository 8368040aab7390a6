// Stand-in for the Umeng share SDK (com.umeng.socialize.media): plain stand-in, a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	/**
	 * Ignores both arguments in this stub; the library keeps the image for sharing.
	 */
	public UMImage(Context context, int drawableRes) {
	}
}
