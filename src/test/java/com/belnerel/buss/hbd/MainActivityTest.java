/*
 * Checks the main screen after a chain boss logs in: the header filled from the session, and the
 * drawer opened and closed from the menu button. It also switches tabs among fragments tagged by
 * class name, and checks that a second back press exits. A shop boss's login shows no shop tab.
 */
package com.belnerel.buss.hbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.fragment.ChainShopFragment;
import com.belnerel.buss.hbd.fragment.HomeFragment;
import com.belnerel.buss.hbd.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The main screen's header, drawer, tabs and exit. */
public class MainActivityTest extends AppTestBase {

	private static boolean shown(MainActivity main, Class<?> fragment, int tab) {
		// Fragments are looked up with their class name as tag; both the fragment's visibility and
		// the tab's selected state must hold.
		return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).isVisible() && main.findViewById(tab).isSelected();
	}

	/** Nothing draws frames here: run the drawer's animation as a display's frames would. */
	private static void frames(DrawerLayout drawer) {
		// Fifty 20 ms steps cover one second of simulated time; after each step, computeScroll
		// moves the drawer on.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
	}

	@Test
	public void headerDrawerTabsAndBackTwiceToExit() {
		MainActivity main = loginChainBoss();
		assertEquals("好味道餐饮连锁|13800000001|chainboss",
				text(main, R.id.shop_name) + "|" + text(main, R.id.shop_phone) + "|" + text(main, R.id.shop_login_name));
		// Waiting for a drawable shows that the logo has been loaded into the header.
		waitFor(() -> ((ImageView) main.findViewById(R.id.icon_logo)).getDrawable() != null);
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		View left = main.findViewById(R.id.left_drawer);
		click(main, R.id.home_menu);
		frames(drawer);
		assertTrue(drawer.isDrawerOpen(left));
		click(main, R.id.home_menu);
		frames(drawer);
		assertFalse(drawer.isDrawerOpen(left));
		assertTrue(shown(main, HomeFragment.class, R.id.menu_home));
		click(main, R.id.menu_shop);
		assertTrue(shown(main, ChainShopFragment.class, R.id.menu_shop));
		click(main, R.id.menu_my);
		assertTrue(shown(main, PersonalFragment.class, R.id.menu_my));
		click(main, R.id.menu_home);
		assertTrue(shown(main, HomeFragment.class, R.id.menu_home));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only warns; a second press finishes the screen.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void shopBossHasNoShopTab() {
		// For a shop boss, the shop tab is removed from layout (GONE), not merely made invisible.
		assertEquals(View.GONE, loginShopBoss().findViewById(R.id.menu_shop).getVisibility());
	}
}
