/*
 * Checks the nickname screen opened from the profile. The submit button follows whether the field
 * holds text, and a trimmed nickname is saved on the server and shown on the profile. A token the
 * server rejects sends the user to sign-in and leaves the local nickname as it was.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static com.belvara.activity.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserNameTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void newNicknameIsSavedAndShown() {
		String phone = "13600000040";
		TestSupport.signedIn(app, phone);
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		click(user, R.id.id_rl_username);
		Intent request = shadowOf(user).peekNextStartedActivity();
		ModifyUserNameActivity modify = next(user, ModifyUserNameActivity.class);
		// Typing and then clearing makes sure the text change switches canSubmit off again, rather
		// than it only being false from the start; a click in that state leaves the screen open.
		type(modify, R.id.id_input_et, "x");
		type(modify, R.id.id_input_et, "");
		assertFalse(modify.canSubmit);
		click(modify, R.id.id_submit_bt);
		assertFalse(modify.isFinishing());

		// The surrounding spaces are trimmed: the profile shows 小明 without them.
		type(modify, R.id.id_input_et, " 小明 ");
		click(modify, R.id.id_submit_bt);
		waitFor(modify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		// The peeked request is answered with RESULT_OK so the profile refreshes its name row.
		shadowOf(user).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("小明", ((TextView) user.findViewById(R.id.tv_username)).getText().toString());

		// A new sign-in reads the nickname back from the stand-in.
		new UserInfoWriter(app).clearUserInfo();
		// Local data was just cleared, so the nickname checked next can only come from the server
		// through this sign-in, not from what the nickname screen wrote locally.
		TestSupport.signedIn(app, phone);
		assertEquals("小明", app.getSharedPreferences("user_info", 0).getString("nickname", ""));
	}

	@Test
	public void rejectedTokenOpensSignIn() {
		TestSupport.signedIn(app, "13600000041");
		// The session is kept, but its token is replaced with one the server does not know.
		new UserInfoWriter(app).setToken("stale");
		Intent intent = new Intent(app, ModifyUserNameActivity.class).putExtra("tag", "updateUserName");
		ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, intent).setup().get();
		type(modify, R.id.id_input_et, "小红");
		click(modify, R.id.id_submit_bt);
		waitForToast("登录已失效，请重新登录");
		next(modify, SigninActivity.class);
		// The failed update leaves the default nickname, which begins with 用户, in local storage.
		assertTrue(app.getSharedPreferences("user_info", 0).getString("nickname", "").startsWith("用户"));
	}
}
