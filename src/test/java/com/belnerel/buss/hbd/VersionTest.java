/*
 * Checks the app's update offer against the versions listed in the test server's store: the dialog
 * titled "发现新版本 1.2.0" is found by its text, and its buttons are pressed the same way. offered
 * waits for that dialog, and install waits for the ACTION_VIEW intent of type
 * application/vnd.android.package-archive that opens the downloaded apk.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.frame.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import shopapi.Store;

/** Version check on the home screen and from the me page, update dialog, download and install. */
public class VersionTest extends AppTestBase {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static View find(Dialog d, String text) {
		ArrayList<View> out = new ArrayList<>();
		// Searches only a dialog that is showing; a null or hidden dialog, or no view with that
		// text, gives null, and the first match wins.
		if (d != null && d.isShowing()) d.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		return out.isEmpty() ? null : out.get(0);
	}

	static Dialog offered() {
		waitFor(() -> find(ShadowDialog.getLatestDialog(), "发现新版本 1.2.0") != null);
		return ShadowDialog.getLatestDialog();
	}

	static Intent install() {
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		return i;
	}

	@Test
	public void homeOffersUpdateLaterSkipsItAndMePageDownloadsAndInstalls() {
		MainActivity main = loginShopBoss();
		find(offered(), "稍后再说").performClick();
		// Putting it off stores 3, the version code that the forced test below marks.
		assertEquals(3, LocalStore.getInt("version_code"));
		click(main, R.id.menu_my);
		// The me page offers the same version again, even after it was put off.
		click(main, R.id.version_update_rllayout);
		find(offered(), "立即更新").performClick();
		File apk = new File(install().getData().getPath());
		// The downloaded file is 4096 bytes, the same as the maximum of the progress dialog
		// checked below.
		assertEquals(4096, apk.length());
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && ((ProgressDialog) d).getMax() == 4096));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void forcedVersionDownloadsAtOnceAndCurrentAppSaysSo() {
		for (Store.Version v : server.store.versions) if (v.version_code == 3) v.is_force = "1";
		MainActivity main = loginShopBoss();
		// A forced version starts the install without any button press.
		install();
		// Dropping every version above 1 leaves nothing newer to offer.
		server.store.versions.removeIf(v -> v.version_code > 1);
		click(main, R.id.menu_my);
		click(main, R.id.version_update_rllayout);
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
