/*
 * Checks start-up: the splash opens home after its delay or at once on a tap, home's tab buttons
 * each bring up the expected fragment, and the back key on home asks before closing. setUp calls
 * server and freshStart before each test. home() waits for the dishes grid to fill, so the first
 * menu load is over before a test acts.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.dishes.DishesFragment;
import com.belvara.dishes.FoundFragment;
import com.belvara.dishes.PersonalFragment;
import com.belvara.dishes.ShoppingCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
	}

	/** Home as the splash opens it, once its first menu sync (and its loading dialog) is over. */
	private static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		waitFor(() -> grid.getCount() > 0);
		return home;
	}

	@Test
	public void splashOpensHomeAfterItsTimeAndCloses() {
		// Uptime before the splash is built; at least 3000 ms of it must pass before the splash
		// finishes.
		long start = SystemClock.uptimeMillis();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(splash::isFinishing);
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOnSplashOpensHomeAtOnce() {
		// Only create() runs, so the click alone must finish the splash and start home.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).create().get();
		splash.findViewById(R.id.welcomeButton).performClick();
		assertTrue(splash.isFinishing());
		TestSupport.next(splash, HomeActivity.class);
	}

	@Test
	public void tabsShowTheirFragments() {
		// The dishes tab is shown at start.
		HomeActivity home = home();
		assertTrue(shown(home) instanceof DishesFragment);
		((RadioButton) home.findViewById(R.id.rbAddress)).setChecked(true);
		assertTrue(shown(home) instanceof FoundFragment);
		AdapterView<?> shops = home.findViewById(R.id.found_list);
		// The found tab must also fill its shop list.
		waitFor(() -> shops.getCount() > 0);
		((RadioButton) home.findViewById(R.id.rbFind)).setChecked(true);
		assertTrue(shown(home) instanceof ShoppingCartFragment);
		((RadioButton) home.findViewById(R.id.rbMe)).setChecked(true);
		assertTrue(shown(home) instanceof PersonalFragment);
		((RadioButton) home.findViewById(R.id.rbChat)).setChecked(true);
		assertTrue(shown(home) instanceof DishesFragment);
	}

	@Test
	public void backAsksBeforeLeaving() {
		HomeActivity home = home();
		// onKeyDown is called directly with a back key event, which brings up the leave dialog.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dismissal and any finish call before the state is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	/**
	 * executePendingTransactions applies the committed tab switch now; without it the container
	 * could still hold the previous fragment.
	 */
	private static Fragment shown(HomeActivity home) {
		home.getFragmentManager().executePendingTransactions();
		return home.getFragmentManager().findFragmentById(R.id.ly_homeview);
	}
}
