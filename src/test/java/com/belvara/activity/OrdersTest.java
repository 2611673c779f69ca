/*
 * Exercises the order list and order details screens on orders placed straight through the
 * server's submit API. Each test signs in, adds an address, places orders with chosen pay types
 * and moves some of them to other statuses on the server. It then checks what the list shows, how
 * the like button and the history tab reload the list, and which payment and cancel actions the
 * details screen allows for a status. The balance read at the end shows that cancelling a paid
 * order returns its money.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Text colour a details-screen progress label is expected to have for a stage the order has
	 * reached, compared as an int with getCurrentTextColor.
	 */
	private static final int LIT = 0xFF757575;
	/**
	 * Address created by signedIn; every order placed afterwards is sent to it.
	 */
	private int addressId;

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/**
	 * Sign-in and address must come first, because order() reads the session's user id and token
	 * and the stored addressId.
	 */
	private void signedIn(String phone) {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), phone);
		addressId = TestSupport.addressAdded(RuntimeEnvironment.getApplication());
	}

	/** Places an order of one dish (12.50) through the stand-in's API; answers its id. */
	private int order(int payType) throws Exception {
		// payType is passed through unchanged: the tests use 3 for the order later shown as cash
		// on delivery and 1 for the one shown with balance payment, and the total 12.5 is the
		// single item at 12.5 times 1.
		UserInfoReader session = new UserInfoReader(RuntimeEnvironment.getApplication());
		return new JSONObject(TestSupport.post("OrderRequest/submit", "userId", "" + session.getUserId(),
				"token", session.getToken(), "remarks", "", "deliveryTime", "尽快送达", "shopId", "1",
				"payType", "" + payType, "addressId", "" + addressId, "totals", "12.5",
				"items", "[{\"dish_id\":\"3\",\"commodity_name\":\"麻婆豆腐\",\"price\":\"12.5\",\"number\":1}]"))
				.getInt("order_id");
	}

	/**
	 * Each call builds and resumes a new list screen, so a later call sees orders placed after an
	 * earlier one.
	 */
	private static NoteActivity notes() {
		return Robolectric.buildActivity(NoteActivity.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void openAndFinishedOrdersWithLike() throws Exception {
		signedIn("13800000004");
		NoteActivity empty = notes();
		// With no orders yet, the screen must end its load by showing dispatchIcon.
		waitFor(() -> empty.dispatchIcon.getVisibility() == View.VISIBLE);

		// cash keeps the first order's id; the third order is moved to status 102 on the server,
		// and that is the one the history tab later lists as finished.
		int cash = order(3);
		order(1);
		TestSupport.server().setOrderStatus(order(3), 102);
		NoteActivity note = notes();
		// Only the two open orders are listed, and the assertions rely on the later order, placed
		// with pay type 1, coming first.
		waitFor(() -> note.orderList.getAdapter() != null && note.orderList.getChildCount() == 2);
		View unpaid = note.orderList.getChildAt(0);
		assertEquals("待付款", text(unpaid, R.id.tv_order_status));
		// The 12.5 total is shown as a whole 13, with no decimals.
		assertEquals("13元", text(unpaid, R.id.tv_order_total));
		assertTrue(text(unpaid, R.id.tv_order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(note.orders.get(0).getTitle(), text(unpaid, R.id.tv_order_number));
		assertEquals("待确认", text(note.orderList.getChildAt(1), R.id.tv_order_status));

		// a like the server refuses (the order is gone) keeps the rows
		note.orders.get(0).setId(-1);
		// Only the in-memory id changed; the click sends it, and the failure must leave the
		// adapter with both rows.
		note.orderList.getChildAt(0).findViewById(R.id.rl_click_like).performClick();
		waitForToast("操作失败");
		assertEquals(2, note.orderList.getAdapter().getCount());

		// The second row, the cash order, gets a like the server accepts.
		note.orderList.getChildAt(1).findViewById(R.id.rl_click_like).performClick();
		// The reply empties the list, then it is loaded again.
		waitFor(() -> note.orders.size() == 2 && note.orders.get(1).getCount() == 1);
		// After the reload, the second row is still the cash order, now with a count of 1.
		assertEquals(cash, note.orders.get(1).getId());

		// The history tab replaces the list with finished orders only, here the single order set
		// to status 102.
		click(note, R.id.ll_histor_order);
		waitFor(() -> note.orders.size() == 1 && note.orderList.getChildCount() == 1);
		assertEquals("已完成", text(note.orderList.getChildAt(0), R.id.tv_order_status));
	}

	@Test
	public void detailsPayAndCancelWhereTheStatusAllows() throws Exception {
		signedIn("13800000005");
		order(1);
		int cash = order(3);
		// A balance of 20 lets the 12.5 payment succeed and makes the later refund checkable as an
		// exact amount.
		TestSupport.server().setMoney("13800000005", "20");
		NoteActivity note = notes();
		waitFor(() -> note.orderList.getChildCount() == 2);
		// Row 1 is the pay-type 1 order, placed first; the click opens its details.
		note.orderList.performItemClick(note.orderList.getChildAt(1), 1, 1);
		OrderDetailsActivity details = TestSupport.next(note, OrderDetailsActivity.class);
		// The address name appearing marks the end of the details load, so the other fields are
		// checked after it.
		waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_commodity_name).equals("李丽"));
		assertEquals(1, ((LinearLayout) details.findViewById(R.id.ly_order_detail)).getChildCount());
		assertEquals("¥ 13", details.totalsText.getText().toString());
		assertEquals("余额支付", details.paymentMethodText.getText().toString());
		assertEquals("13912345678", details.phoneText.getText().toString());
		assertEquals("杭州市西湖区 文三路1号", details.addressText.getText().toString());
		assertEquals(note.orders.get(1).getTitle(), details.orderIdText.getText().toString());

		// Balance payment, then a cancel confirmed in the dialog: the order goes from unpaid to
		// paid to cancelled.
		click(details, R.id.rl_balance_payment);
		waitForToast("使用余额支付成功");
		assertEquals("已支付", details.balancePaymentNoText.getText().toString());
		click(details, R.id.rl_cancel_order);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("取消订单成功");
		assertEquals("已取消", details.noCancelText.getText().toString());
		String token = new UserInfoReader(details).getToken();
		// 20 minus 12.5 plus the 12.5 refund gives 20, formatted with two decimals.
		assertEquals("20.00", new JSONObject(TestSupport.post("RestaurantApi/getMoney", "userId",
				"" + new UserInfoReader(details).getUserId(), "token", token)).getString("money"));

		// Cash on delivery, already accepted by the shop while the list still said 待确认.
		TestSupport.server().setOrderStatus(cash, 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		// The extra claims status 0 while the server now holds 1, and the assertions below expect
		// the screen to follow the server.
		intent.putExtra("orderstatus", 0);
		intent.putExtra("order_id", cash);
		OrderDetailsActivity accepted = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		waitFor(() -> accepted.paymentMethodText.getText().toString().equals("货到付款"));
		// The shop stage label is lit and writeLabel is not, so the shop's stage shows as the
		// latest one reached.
		assertEquals(LIT, accepted.shopLabel.getCurrentTextColor());
		assertTrue(LIT != accepted.writeLabel.getCurrentTextColor());
		// There is no balance-payment row for this cash-on-delivery order.
		assertEquals(View.GONE, accepted.findViewById(R.id.rl_balance_payment).getVisibility());
		click(accepted, R.id.rl_cancel_order);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The server refuses to cancel an order at this status.
		waitForToast("取消订单失败");
	}
}
