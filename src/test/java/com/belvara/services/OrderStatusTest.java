/*
 * Tests the order-status service. orderOf signs in, adds an address and submits an order through
 * TestSupport.post, and returns its order_id. The server's status for that order is then set, and
 * the started service polls it and posts a notification that depends on the status. setUp keeps
 * the notification manager's shadow so each test can wait for its single notification.
 */
package com.belvara.services;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvara.TestSupport;
import com.belvara.activity.NoteActivity;
import com.belvara.order.UserInfoReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {
	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Signs in, places a cash order through the stand-in's API and answers its id. */
	private int orderOf(String phone) throws Exception {
		TestSupport.signedIn(app, phone);
		int addressId = TestSupport.addressAdded(app);
		UserInfoReader session = new UserInfoReader(app);
		// The reply is parsed as JSON and its order_id is returned. totals 8 equals the one 柠檬茶 at
		// price 8.
		return new JSONObject(TestSupport.post("OrderRequest/submit", "userId", "" + session.getUserId(),
				"token", session.getToken(), "remarks", "", "deliveryTime", "", "shopId", "1", "payType", "3",
				"addressId", "" + addressId, "totals", "8",
				"items", "[{\"dish_id\":\"7\",\"commodity_name\":\"柠檬茶\",\"price\":\"8\",\"number\":1}]"))
				.getInt("order_id");
	}

	/** Starts the service as ConfirmOrderHandler does; its timer polls at once. */
	private static void startService() {
		Intent intent = new Intent("com.belvara.services.OrderStatuService");
		intent.setPackage("com.belvara.belvara");
		// startCommand(0, 1) delivers the intent with flags 0 and start id 1, right after
		// create().
		Robolectric.buildService(OrderStatuService.class, intent).create().startCommand(0, 1);
	}

	private Notification shown() {
		// The wait ends only when exactly one notification is present, and that one is returned.
		waitFor(() -> notifications.size() == 1);
		return notifications.getAllNotifications().get(0);
	}

	@Test
	public void acceptedOrderNotifiesAndOpensOrders() throws Exception {
		int orderId = orderOf("13800000006");
		startService();
		// The first poll (logged by the service) finds the order waiting: no notification.
		waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.contains("\"order_status\":0")));
		assertEquals(0, notifications.size());
		// Status 1 is the accepted state. The poll after this posts the "正在准备配送" text.
		TestSupport.server().setOrderStatus(orderId, 1);
		// The next poll, 30 s later on the looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Notification notification = shown();
		assertEquals("你的订单已处理，正在准备配送!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent starts NoteActivity. The start is recorded on the
		// application's shadow, so it is read there.
		notification.contentIntent.send();
		assertEquals(NoteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedOrderNotifies() throws Exception {
		// Status 2 is set before the service starts, so the first poll already posts the refusal
		// text.
		TestSupport.server().setOrderStatus(orderOf("13800000007"), 2);
		startService();
		assertEquals("你的订单已被拒绝!", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
