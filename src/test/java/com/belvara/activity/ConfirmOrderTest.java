/*
 * Robolectric tests of the order-confirmation screen against the stub server, with two dishes put
 * in the local cart before each test. The main test walks home's cart tab, the confirmation
 * screen, shop search, delivery time, remarks and placing the order. It then reads the stored
 * order back from the server and compares it with what the screen showed. Other tests cover the
 * delivery-time list around midnight in a chosen time zone and the refusals for a missing address,
 * a missing shop and a low balance. Results of child screens are handed back by hand with
 * receiveResult.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.cart.LocalDatabase;
import com.belvara.model.Promotion;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
	/**
	 * The singleton cart database, read to check that a placed order empties it.
	 */
	private LocalDatabase cart;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
		// Home as it is after its first menu sync: the cart tab needs no sync (nor its loading dialog).
		MainActivity.splashReady = false;
		cart = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
		// 22 × 1 plus 6.5 × 2 makes 35, the total passed to confirm() and expected on the server's
		// order.
		TestSupport.addToCart("宫保鸡丁", "22", "1", 1);
		TestSupport.addToCart("酸梅汤", "6.5", "8", 2);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ConfirmOrderActivity confirm() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
		// The total travels as a float extra named "totals"; 35.0f is shown as ¥ 35.0.
		intent.putExtra("totals", 35.0f);
		return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
	}

	@Test
	public void placeAnOrderFromTheCart() throws Exception {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13800000002");
		TestSupport.addressAdded(RuntimeEnvironment.getApplication());
		HomeActivity home = TestSupport.homeTab(R.id.rbFind);
		click(home, R.id.shopping_cart_settlement);
		// Kept to hand the confirmation's result back to home at the end.
		Intent toConfirm = shadowOf(home).peekNextStartedActivity();
		ConfirmOrderActivity confirm = TestSupport.next(home, ConfirmOrderActivity.class);

		// One detail row is expected for each of the two cart items.
		assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.ly_order_detail)).getChildCount());
		assertEquals("¥ 35.0", text(confirm, R.id.tv_totals));
		waitFor(() -> text(confirm, R.id.tv_linkman_name).equals("李丽"));
		assertEquals("女士", text(confirm, R.id.tv_gender));
		assertEquals("文三路1号", text(confirm, R.id.tv_detailed_address));

		click(confirm, R.id.rl_select_shop);
		Intent toSearch = shadowOf(confirm).peekNextStartedActivity();
		SearchShop search = TestSupport.next(confirm, SearchShop.class);
		// it opens with the shops of its own search
		ListView shops = search.findViewById(R.id.lv_search_shop);
		waitFor(() -> shops.getAdapter() != null);
		shops.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		// The search screen's own result code is passed on, so the confirmation sees the shop the
		// search chose.
		shadowOf(confirm).receiveResult(toSearch, shadowOf(search).getResultCode(), null);
		assertEquals("示例餐厅福田店", text(confirm, R.id.tv_select_shop));

		click(confirm, R.id.rl_delivery_time);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).performItemClick(null, 0, 0);
		assertEquals("尽快送达", text(confirm, R.id.tv_arrive_time));
		click(confirm, R.id.rl_oder_remarks);
		Dialog remarks = ShadowDialog.getLatestDialog();
		((EditText) remarks.findViewById(R.id.editText)).setText("少放辣");
		remarks.findViewById(R.id.lr_confirm).performClick();

		click(confirm, R.id.ib_confirm_order);
		waitForToast("下单成功!");
		// A placed order empties the local cart.
		assertEquals(0, cart.getCartItems().size());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The started service is resolved through the package manager to get its class name.
		assertEquals("com.belvara.services.OrderStatuService",
				confirm.getPackageManager().resolveService(service, 0).serviceInfo.name);
		NoteActivity note = TestSupport.next(confirm, NoteActivity.class);
		waitFor(() -> note.orderList.getAdapter() != null);
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		shadowOf(home).receiveResult(toConfirm, Activity.RESULT_OK, null);
		// Once home gets RESULT_OK, its cart list and total must be empty.
		assertEquals(0, ((ListView) home.findViewById(R.id.shopping_cart_listview)).getCount());
		waitFor(() -> text(home, R.id.tv_totals).equals("0.0元"));

		// What the stand-in stored is what the screen sent.
		int orderId = ((Promotion) note.orderList.getAdapter().getItem(0)).getId();
		// The order is read back from the stub server with the signed-in token, so each field
		// below is checked against what the screen sent.
		JSONObject order = new JSONObject(TestSupport.post("RestaurantApi/getOrderDetails", "orderId", "" + orderId,
				"token", new UserInfoReader(confirm).getToken())).getJSONArray("orders").getJSONObject(0);
		// Shop id 1 is the first search result chosen above; the remarks, delivery time, total 35
		// and the quantity 2 of the second dish come from the earlier steps.
		assertEquals(1, order.getInt("restaurant_id"));
		assertEquals(3, order.getInt("mode_payment"));
		assertEquals("少放辣", order.getString("remarks"));
		assertEquals("尽快送达", order.getString("delivery_time"));
		assertEquals(35, order.getInt("total"));
		assertEquals(2, order.getJSONArray("dishes").getJSONObject(1).getInt("number"));
	}

	@Test
	public void deliveryTimesFollowOnPastMidnight() {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is 23 o'clock now
		int offset = (23 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
		// %+03d gives the sign and two digits, so −6 becomes GMT-06:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		try {
			TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13800000008");
			ConfirmOrderActivity confirm = confirm();
			click(confirm, R.id.rl_delivery_time);
			ListView times = ShadowDialog.getLatestDialog().findViewById(R.id.item_list);
			// Six entries are expected: the ASAP choice, then five chained time windows.
			assertEquals(6, times.getCount());
			String[] range = ((String) times.getItemAtPosition(1)).split("~");
			assertTrue(range[0].startsWith("23:"));
			// Each window must start where the one before it ended.
			for (int i = 2; i < 6; i++) {
				String end = range[1];
				range = ((String) times.getItemAtPosition(i)).split("~");
				assertEquals(end, range[0]);
			}
			// 0:00~0:30 comes second when the first window is 23:30~0:00 and third when it is
			// 23:00~23:30.
			assertTrue(times.getItemAtPosition(2).equals("0:00~0:30") || times.getItemAtPosition(3).equals("0:00~0:30"));
		} finally {
			// The default zone is restored even if an assertion fails, so later tests keep the
			// real zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void refusedWithoutAddressShopOrBalance() throws Exception {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13800000003");
		ConfirmOrderActivity confirm = confirm();
		// With no stored address the add-address block is shown.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_address).getVisibility());
		click(confirm, R.id.ib_confirm_order);
		waitForToast("请先添加收货地址!");
		confirm.findViewById(R.id.rl_address).performClick();
		Intent toAddresses = shadowOf(confirm).peekNextStartedActivity();
		AddressActivity book = TestSupport.next(confirm, AddressActivity.class);
		waitFor(() -> book.emptyView.getVisibility() == View.VISIBLE);

		// Back from the address book, the block shows the address now stored.
		TestSupport.addressAdded(confirm);
		// A cancelled result still makes the screen reload and show the stored address.
		shadowOf(confirm).receiveResult(toAddresses, Activity.RESULT_CANCELED, null);
		waitFor(() -> text(confirm, R.id.tv_linkman_name).equals("李丽"));
		assertEquals(View.GONE, confirm.findViewById(R.id.rl_address).getVisibility());
		click(confirm, R.id.ib_confirm_order);
		waitForToast("请选择店铺！");

		// The default store is stored as id/name, and a new confirmation screen shows the name
		// part.
		new UserInfoWriter(confirm).setDefaultStore("2/示例餐厅南山店");
		// A balance of 20 is below the total of 35.
		TestSupport.server().setMoney("13800000003", "20");
		ConfirmOrderActivity byBalance = confirm();
		assertEquals("示例餐厅南山店", text(byBalance, R.id.tv_select_shop));
		click(byBalance, R.id.rl_balance_payment);
		click(byBalance, R.id.ib_confirm_order);
		waitForToast("账户余额不足!");
		// Even with too little balance the order is expected to be placed and the cart emptied;
		// the order list then holds one order, shown as 待付款.
		assertEquals(0, cart.getCartItems().size());
		NoteActivity note = TestSupport.next(byBalance, NoteActivity.class);
		waitFor(() -> note.orderList.getChildCount() == 1);
		assertEquals("待付款", ((TextView) note.orderList.getChildAt(0).findViewById(R.id.tv_order_status)).getText());
	}
}
