/*
 * Drives the menu screen with Robolectric against TestSupport's server. It covers syncing from the
 * splash screen into HomeActivity, categories shown as tags, dishes shown in a grid or a list, and
 * rotating ads. It then reopens the screen with no network and expects the same content from what
 * the sync saved. Other tests feed malformed replies straight to the two sync threads, add and
 * remove dishes with the plus buttons while reading the cart table, and open the enlarged picture.
 * syncedMenu, names and tapTag are static and package-visible, and ShopsTest reuses syncedMenu.
 */
package com.belvara.dishes;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.EnlargePictureActivity;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.adapter.HomeListAdapter;
import com.belvara.advertisementUtils.ViewFlow;
import com.belvara.belvara.R;
import com.belvara.cart.ContentSyncThread;
import com.belvara.cart.DishSyncThread;
import com.belvara.cart.LocalDatabase;
import com.belvara.model.CartItem;
import com.belvara.model.Dish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
		MainActivity.homeReady = false;
	}

	/** The menu after its first sync; the last category (热菜, the server's first) shows as a grid. */
	static HomeActivity syncedMenu() {
		// setup() runs create, start, resume and visible in turn, and the grid fills only once the
		// sync replies arrive, so the caller waits for a non-empty grid.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		waitFor(() -> grid.getCount() > 0);
		return home;
	}

	static List<String> names(AdapterView<?> dishes) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < dishes.getCount(); i++) {
			// Every item is cast to Dish, so this works only on adapters whose items are Dish
			// objects. The names come back in adapter order.
			names.add(((Dish) dishes.getItemAtPosition(i)).getCommodityName());
		}
		return names;
	}

	/**
	 * Clicks the first tag whose R.id.text child shows exactly the given name. If no tag matches,
	 * an AssertionError fails the test instead of the tap being skipped.
	 */
	static void tapTag(HomeActivity home, String name) {
		ViewGroup tags = home.findViewById(R.id.fram_ly);
		for (int i = 0; i < tags.getChildCount(); i++) {
			View tag = tags.getChildAt(i);
			if (name.equals(((TextView) tag.findViewById(R.id.text)).getText().toString())) {
				tag.performClick();
				return;
			}
		}
		throw new AssertionError("no tag " + name);
	}

	@Test
	public void splashToMenuSyncsAndTheCacheShowsOffline() {
		// Only create() runs on the splash screen. Its welcome button starts HomeActivity, which
		// TestSupport.next hands back.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).create().get();
		splash.findViewById(R.id.welcomeButton).performClick();
		HomeActivity home = TestSupport.next(splash, HomeActivity.class);
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		AdapterView<?> list = home.findViewById(R.id.dishes_listview);
		ViewFlow ads = home.findViewById(R.id.viewflow);
		// the ads come in their own reply, beside the one that leads to the dishes
		waitFor(() -> grid.getCount() > 0 && ads.getAdapter() != null);
		// After the sync, a database file named youmi_dishes.db exists. The offline screen later
		// shows the same dishes, tags and ads.
		assertTrue(home.getDatabasePath("youmi_dishes.db").exists());
		assertEquals(List.of("宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), names(grid));
		ViewGroup tags = home.findViewById(R.id.fram_ly);
		// One tag per category, three in all.
		assertEquals(3, tags.getChildCount());
		String base = TestSupport.server().url() + "files/";
		assertEquals(base + "ad_purple.png", ads.getAdapter().getItem(0));
		assertEquals(base + "ad_blue.png", ads.getAdapter().getItem(1));
		View page = ads.getSelectedView();
		// Moving the main looper's clock on by 5.2 seconds must turn the ad flow to another page.
		// The check compares view identity, not the images.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
		assertNotSame(page, ads.getSelectedView());

		tapTag(home, "饮品");
		waitFor(() -> list.getCount() > 0);
		assertEquals(List.of("柠檬茶", "酸梅汤", "豆浆"), names(list));
		assertEquals(View.GONE, grid.getVisibility());

		// With no active network, the next HomeActivity shows the data-exception panel with 网咯异常!.
		// Its grid, ad list and 饮品 list are read without any wait.
		shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity.splashReady = true;
		HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, offline.findViewById(R.id.ly_data_exception).getVisibility());
		assertEquals("网咯异常!", ((TextView) offline.findViewById(R.id.tv_sm)).getText().toString());
		assertEquals(List.of("宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), names(offline.findViewById(R.id.dishes_gridview)));
		assertEquals(base + "ad_purple.png", ((ViewFlow) offline.findViewById(R.id.viewflow)).getAdapter().getItem(0));
		tapTag(offline, "饮品");
		assertEquals(List.of("柠檬茶", "酸梅汤", "豆浆"), names(offline.findViewById(R.id.dishes_listview)));
	}

	@Test
	public void menuRepliesThatDoNotParseAreReportedAsFailures() {
		List<Integer> codes = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), message -> codes.add(message.what));
		// This categories reply and the dishes reply below each carry entries with only an id.
		// Both handlers must send message code 5 to the handler rather than throw, giving codes
		// [5, 5].
		new ContentSyncThread(RuntimeEnvironment.getApplication(), handler)
				.handleCategoriesResponse("{\"msg\":\"Success\",\"categories\":[{\"id\":1}]}");
		new DishSyncThread(RuntimeEnvironment.getApplication(), handler, "热菜", 1)
				.handleDishesResponse("{\"msg\":\"Success\",\"dishes\":[{\"dish_id\":1}]}", "热菜");
		// The messages are queued on the main looper, so it is drained before the codes are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(5, 5), codes);
	}

	private static int icon(ImageView view) {
		// Returns the resource id that the view's drawable was built from, so icons are compared
		// by resource and not by pixels.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void plusPutsADishInTheCartAndTakesItOut() {
		HomeActivity home = syncedMenu();
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		// The first tap on the plus of the first grid item turns its icon red and writes one cart
		// row. Price and dish id are stored as strings ("22", "1") and the number is 1.
		grid.getChildAt(0).findViewById(R.id.rl_add).performClick();
		assertEquals(R.mipmap.ic_plush_red, icon(grid.getChildAt(0).findViewById(R.id.iv_add)));
		List<CartItem> cart = LocalDatabase.getInstance(home).getCartItems();
		assertEquals(1, cart.size());
		assertEquals("宫保鸡丁", cart.get(0).getCommodityName());
		assertEquals("22", cart.get(0).getPrice());
		assertEquals("1", cart.get(0).getDishId());
		assertEquals(1, cart.get(0).getNumber());

		tapTag(home, "套餐");
		AdapterView<?> list = home.findViewById(R.id.dishes_listview);
		waitFor(() -> list.getCount() > 0);
		// Row 1 of the 套餐 list is the set meal stored in the cart as "双人套餐(B)". The row shows it
		// split at "(" into 双人套餐 as the package type and (B) as the name.
		View row = list.getChildAt(1);
		assertEquals("双人套餐", ((TextView) row.findViewById(R.id.tv_package_type)).getText().toString());
		assertEquals("(B)", ((TextView) row.findViewById(R.id.tv_commodity_name)).getText().toString());
		row.findViewById(R.id.rl_plush).performClick();
		assertEquals(R.mipmap.ic_plush_red, icon(row.findViewById(R.id.iv_plush)));
		// a set meal named without "(" shows whole
		Dish plain = new Dish();
		plain.setIsSetmeal(1);
		plain.setCommodityName("超值套餐");
		plain.setThumbUrl(((Dish) list.getItemAtPosition(1)).getThumbUrl());
		View whole = new HomeListAdapter(home, List.of(plain)).getView(0, null, list);
		assertEquals("超值套餐", ((TextView) whole.findViewById(R.id.tv_package_type)).getText().toString());

		tapTag(home, "热菜");
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getCount() > 0);
		// The extra idle lets the grid rows redraw before their icons are read. The red plus
		// survives the switch back to 热菜, and a second tap removes 宫保鸡丁, leaving only the set meal
		// in the cart.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.mipmap.ic_plush_red, icon(grid.getChildAt(0).findViewById(R.id.iv_add)));
		grid.getChildAt(0).findViewById(R.id.rl_add).performClick();
		assertEquals(R.mipmap.ic_plush, icon(grid.getChildAt(0).findViewById(R.id.iv_add)));
		cart = LocalDatabase.getInstance(home).getCartItems();
		assertEquals(1, cart.size());
		assertEquals("双人套餐(B)", cart.get(0).getCommodityName());
	}

	@Test
	public void tapOnADishPictureEnlargesIt() {
		HomeActivity home = syncedMenu();
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		// Clicking the picture of the second grid item, 鱼香肉丝, opens EnlargePictureActivity with
		// that dish's name as its caption.
		grid.getChildAt(1).findViewById(R.id.grid_image_item).performClick();
		EnlargePictureActivity picture = TestSupport.next(home, EnlargePictureActivity.class);
		assertEquals("鱼香肉丝", ((TextView) picture.findViewById(R.id.tv_enlargepicture)).getText().toString());
		ImageView image = picture.findViewById(R.id.iv_enlargepicture);
		// the full picture (64 px), not the 32 px thumbnail that the grid shows; Volley's image
		// loader hands a reply on 100 ms after it came
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
		});
	}
}
