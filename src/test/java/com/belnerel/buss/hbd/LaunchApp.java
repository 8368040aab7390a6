/*
 * Starts the app as the launcher would. Any screen that finishes at once is followed to the next
 * screen it started, and the loop stops at the first screen that stays. That screen is drawn to
 * target/launch.png, and the server URL, screen class and visible texts are printed. Native
 * graphics and a fixed 360x640dp xhdpi size give the drawing real pixels and stable dimensions.
 */
package com.belnerel.buss.hbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command (README): launches the manifest's launcher activity against the stand-in, saves target/launch.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTestBase {

	@Test
	public void launch() throws Exception {
		Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity a;
		// Each started activity that finishes immediately, such as a splash screen, is replaced by
		// the next started intent. The loop ends at a screen that stays open, or when nothing
		// further was started.
		do {
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} while (a.isFinishing() && (next = shadowOf(app()).getNextStartedActivity()) != null);
		waitFor(() -> true);
		View root = a.getWindow().getDecorView();
		// The decor view was measured at the configured screen size during setup, so its width and
		// height size the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shop API stand-in: " + server.url());
		System.out.println("Screen: " + a.getClass().getName());
		print(root);
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree in order and prints each shown TextView's text, or its hint in brackets
	 * when the text is empty. Views with neither are skipped.
	 */
	private static void print(View v) {
		if (v instanceof TextView && v.isShown()) {
			TextView t = (TextView) v;
			if (t.length() > 0 || t.getHint() != null) {
				System.out.println("  " + (t.length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
