/*
 * Checks the personal-centre tab of HomeActivity, reached through TestSupport.homeTab(R.id.rbMe).
 * For a guest and for a signed-in user it checks the account and nickname texts and which screen
 * each of the six ROWS opens. A third test has HomeActivity receive a sign-in result and expects
 * the tab on screen to show the new account.
 */
package com.belvara.dishes;

import static com.belvara.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.AddressActivity;
import com.belvara.activity.BagActivity;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.NoteActivity;
import com.belvara.activity.SigninActivity;
import com.belvara.activity.UserActivity;
import com.belvara.belvara.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
	/**
	 * These are the clickable rows, in the order that assertRowsOpen pairs them with its screens
	 * argument. Callers pass one class per row.
	 */
	private static final int[] ROWS = {R.id.rl_persona_signin, R.id.id_userIcon, R.id.id_myData,
			R.id.id_myAddress, R.id.id_myBag, R.id.id_myNote};

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private static void assertRowsOpen(HomeActivity home, Class<?>... screens) {
		for (int i = 0; i < ROWS.length; i++) {
			// Each click is checked against the next started intent. getNextStartedActivity
			// removes that intent, so each row is checked against its own start, in order.
			click(home, ROWS[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void guestRowsOpenSignIn() {
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		assertEquals("登录后可查看订单和地址", ((TextView) home.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("点击登录", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
		assertRowsOpen(home, SigninActivity.class, SigninActivity.class, SigninActivity.class,
				SigninActivity.class, SigninActivity.class, SigninActivity.class);
	}

	@Test
	public void signedInRowsOpenTheirScreens() {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13600000030");
		// The nickname is stored as empty after signing in, so the tab shows 未设置昵称. The account is
		// masked: 13600000030 shows as 136****0030, with the four middle digits hidden.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("nickname", "").commit();
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		assertEquals("136****0030", ((TextView) home.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("未设置昵称", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
		assertRowsOpen(home, UserActivity.class, UserActivity.class, UserActivity.class,
				AddressActivity.class, BagActivity.class, NoteActivity.class);
	}

	@Test
	public void aResultToTheHomeScreenReachesTheTabOnScreen() {
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		Intent signin = new Intent(home, SigninActivity.class);
		// Request code 1 is used. The session is stored before the result is delivered, so the tab
		// reads the new account, 136****0031, when the result arrives.
		home.startActivityForResult(signin, 1);
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13600000031");
		shadowOf(home).receiveResult(signin, Activity.RESULT_OK, null);
		assertEquals("136****0031", ((TextView) home.findViewById(R.id.tv_account)).getText().toString());
	}
}
