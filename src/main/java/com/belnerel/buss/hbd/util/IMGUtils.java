/*
 * Decodes the drawable at a quarter size, runs a horizontal and then a vertical box-blur pass over
 * its pixels, and sets the result as the view's background. A null decode, an exception or an
 * out-of-memory error falls back to the plain drawable, so the view always gets a background.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Sets a blurred copy of a drawable as a view's background (plain Java box blur).
 */
public class IMGUtils {
	public static void rsBlur(View view, Context context, int drawableRes) {
		rsBlur(view, context, drawableRes, 10);
	}

	public static void rsBlur(View view, Context context, int drawableRes, int radius) {
		if (view == null) return;
		Bitmap blurred = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decoding at a quarter of the width and height cuts the pixel work sixteenfold, so
			// the radius is divided by four to blur about as far on screen: radius 10 becomes 2,
			// and radius 3 becomes 0, which is raised to 1.
			opts.inSampleSize = 4;
			Bitmap src = BitmapFactory.decodeResource(context.getResources(), drawableRes, opts);
			if (src != null) blurred = blur(src, Math.max(1, radius / 4));
		} catch (RuntimeException e) {
			blurred = null;
		} catch (OutOfMemoryError e) {
			blurred = null;
		}
		if (blurred != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), blurred));
		} else {
			view.setBackgroundResource(drawableRes);
		}
	}

	private static Bitmap blur(Bitmap src, int r) {
		int w = src.getWidth(), h = src.getHeight();
		if (w <= 0 || h <= 0) return null;
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Rows go into tmp first and the columns go back into px, so px holds the final pixels;
		// two one-way passes read only 2r+1 pixels per pixel each.
		pass(px, tmp, w, h, r, 1, w);
		pass(tmp, px, h, w, r, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	// One box-blur pass over `lines` lines of `len` pixels; step = index distance along a line.
	private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the line ends and n counts only real samples, so with
				// r=1 the reds 0, 30, 60 become 15, 30, 45.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					// Alpha uses an unsigned shift so opaque pixels do not turn negative; each
					// channel is averaged on its own with truncating division.
					a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
				}
				out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
