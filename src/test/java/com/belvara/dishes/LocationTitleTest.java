/*
 * Checks the location title on the home screen. menu() opens HomeActivity on first entry, gives
 * the fragment's private locator the NAMES through TestSupport, and waits for the dish grid to
 * fill. tapTitle() clicks the title area, gives the locator a new set of names, and drains the
 * main looper. The test then checks the title, the stored map name and coordinates, the popup of
 * names, and what a failed position does. Each test begins from TestSupport's server and a fresh
 * start, with MainActivity.homeReady cleared.
 */
package com.belvara.dishes;

import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.belvara.R;
import com.belvara.location.LocationReporter;
import com.belvara.order.UserInfoReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationTitleTest {
	/**
	 * The first name becomes the title as it is. The second is longer, and the test expects it cut
	 * to its first 12 characters followed by "..." once it is chosen.
	 */
	private static final String[] NAMES = {"西湖文化广场", "杭州市西湖区北山街道西湖风景名胜区"};

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
		MainActivity.homeReady = false;
	}

	/** The home screen on first entry, its locator answering with NAMES. */
	private static DishesFragment menu() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
		DishesFragment menu = (DishesFragment) controller.get().getFragmentManager().findFragmentById(R.id.ly_homeview);
		// The locator is read by reflection from the field named "locator" and is given the names
		// between start and resume, so they are in place before the screen becomes visible.
		TestSupport.placeNames(ReflectionHelpers.getField(menu, "locator"), NAMES);
		controller.resume().visible();
		// the menu's sync ends (and closes its loading dialog) too
		AdapterView<?> grid = controller.get().findViewById(R.id.dishes_gridview);
		waitFor(() -> grid.getCount() > 0);
		return menu;
	}

	private static void tapTitle(DishesFragment menu, String... names) {
		menu.downLayout.performClick();
		TestSupport.placeNames(ReflectionHelpers.getField(menu, "locator"), names);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void titleIsTheFirstPlaceNameAndThePopupPicksAnother() {
		// The position is set before the screen opens. The stored latitude and longitude then read
		// back as "30.259" and "120.148", with the trailing zero gone.
		TestSupport.position(30.2590, 120.1480);
		DishesFragment menu = menu();
		UserInfoReader stored = new UserInfoReader(menu.context);
		assertEquals("西湖文化广场", menu.titleView.getText().toString());
		assertEquals("西湖文化广场", stored.getMapString());
		assertEquals("30.259", stored.getLat());
		assertEquals("120.148", stored.getLng());

		tapTitle(menu, NAMES);
		assertTrue(menu.popupWindow.isShowing());
		// the phone moves: a tap closes the popup, the next shows it again with the names it lists
		tapTitle(menu, "武林广场", "浙江展览馆");
		assertFalse(menu.popupWindow.isShowing());
		tapTitle(menu, "武林广场", "浙江展览馆");
		assertTrue(menu.popupWindow.isShowing());
		ListView names = (ListView) menu.popupWindow.getContentView();
		assertEquals(NAMES[1], names.getAdapter().getItem(1));
		// Picking position 1 sets both the title and the stored map name to NAMES[1] in its
		// shortened form, and leaves the fragment's popup field null.
		names.performItemClick(null, 1, 1);
		assertEquals("杭州市西湖区北山街道西湖...", menu.titleView.getText().toString());
		assertEquals("杭州市西湖区北山街道西湖...", stored.getMapString());
		assertNull(menu.popupWindow);

		// a chosen name stays the title on the next entry
		MainActivity.splashReady = true;
		// menu() builds a second HomeActivity, and its title still shows the shortened name. The
		// field menu still refers to the first fragment, which the rest of the test keeps using.
		assertEquals("杭州市西湖区北山街道西湖...", menu().titleView.getText().toString());

		// A null position makes the next locate fail. The result is the 定位失败 toast, no popup, and
		// an empty stored latitude.
		TestSupport.position(null, null);
		tapTitle(menu, NAMES);
		waitForToast("定位失败");
		assertNull(menu.popupWindow);
		assertEquals("", stored.getLat());
	}
}
