/*
 * Tests the cart tab of HomeActivity. Rows are written straight into the cart through
 * TestSupport.addToCart, then the tab is opened. Its add, reduce and delete buttons and its total
 * text are checked, and the cart field reads the local database back after the taps. The
 * settlement button is tried with an empty cart, as a guest and when signed in. splashReady is
 * cleared so the tab opens without the menu sync.
 */
package com.belvara.dishes;

import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.ConfirmOrderActivity;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.activity.SigninActivity;
import com.belvara.belvara.R;
import com.belvara.cart.LocalDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
	private LocalDatabase cart;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
		// Home as it is after its first menu sync: the cart tab needs no sync (nor its loading dialog).
		MainActivity.splashReady = false;
		cart = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static HomeActivity cartTab() {
		// Opens the rbFind tab and drains the main looper, so the list and its total are drawn
		// before the caller reads them.
		HomeActivity home = TestSupport.homeTab(R.id.rbFind);
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/**
	 * Each click is followed by an idle, so the row's number and the total text are updated before
	 * any assertion reads them.
	 */
	private static void tap(View row, int id) {
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void quantitiesDeleteAndTotal() {
		TestSupport.addToCart("宫保鸡丁", "22", "1", 1);
		TestSupport.addToCart("酸梅汤", "6.5", "1", 2);
		HomeActivity home = cartTab();
		ListView list = home.findViewById(R.id.shopping_cart_listview);
		assertEquals(2, list.getCount());
		View first = list.getChildAt(0);
		assertEquals("宫保鸡丁", text(first, R.id.tv__shoping_cart_dishesname));
		assertEquals("22元", text(first, R.id.tv_price));
		// The total is 22 × 1 + 6.5 × 2 = 35.0, shown as "35.0元".
		assertEquals("35.0元", text(list.getRootView(), R.id.tv_totals));

		tap(first, R.id.iv_add);
		assertEquals("2", text(first, R.id.tv_number));
		// One more 宫保鸡丁 gives 22 × 2 + 13 = 57.0.
		assertEquals("57.0元", text(list.getRootView(), R.id.tv_totals));
		tap(first, R.id.iv_reduce);
		tap(first, R.id.iv_reduce);
		// Two reductions from 2 stop at 1, so the quantity does not drop below one, and the
		// database holds 1 too. The add, add, reduce taps that follow leave it at 2.
		assertEquals("1", text(first, R.id.tv_number));
		assertEquals(1, cart.getCartNumber("宫保鸡丁"));
		assertEquals("35.0元", text(list.getRootView(), R.id.tv_totals));
		tap(first, R.id.iv_add);
		tap(first, R.id.iv_add);
		tap(first, R.id.iv_reduce);

		// the rows redrawn after a delete show the quantities that the cart holds
		tap(list.getChildAt(1), R.id.ly_delete);
		assertEquals(1, list.getCount());
		assertEquals("宫保鸡丁", cart.getCartItems().get(0).getCommodityName());
		assertEquals("2", text(list.getChildAt(0), R.id.tv_number));
		// With 酸梅汤 deleted, the total is 22 × 2 = 44.0.
		assertEquals("44.0元", text(list.getRootView(), R.id.tv_totals));

		// a price that does not parse adds nothing, not the line before it again
		TestSupport.addToCart("时令鲜鱼", "时价", "10", 1);
		// 时价 does not parse as a price. A freshly opened tab still totals 44.0.
		assertEquals("44.0元", text(cartTab().getWindow().getDecorView(), R.id.tv_totals));
	}

	@Test
	public void settlementNeedsItemsAndASession() {
		HomeActivity home = cartTab();
		// With an empty cart, settlement shows a toast and starts no activity.
		TestSupport.click(home, R.id.shopping_cart_settlement);
		waitForToast("购物车空空如也,快去添加吧!");
		assertNull(shadowOf(home).getNextStartedActivity());

		// Three 豆浆 at 4 each make the 12.0 that the settlement intent carries as the float extra
		// "totals".
		TestSupport.addToCart("豆浆", "4", "1", 3);
		home = cartTab();
		TestSupport.click(home, R.id.shopping_cart_settlement);
		// The guest gets a prompt dialog. Its sign-in button opens SigninActivity.
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.button_signin_register).performClick();
		TestSupport.next(home, SigninActivity.class);

		TestSupport.signedIn(home, "13800000001");
		TestSupport.click(home, R.id.shopping_cart_settlement);
		// peekNextStartedActivity leaves the intent queued, so TestSupport.next can still take it
		// as ConfirmOrderActivity.
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals(12.0f, intent.getFloatExtra("totals", 0), 0);
		TestSupport.next(home, ConfirmOrderActivity.class);
	}
}
