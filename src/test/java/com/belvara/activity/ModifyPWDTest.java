/*
 * Drives the password-change screen from the profile screen against the test server. It covers
 * input the screen must refuse without sending a request, a wrong current password, and a
 * successful change that signs the user out. Robolectric only records started intents, so the
 * profile and password screens are linked by hand with receiveResult. The final sign-in with the
 * new password shows the server took the change.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitForToast;
import static com.belvara.activity.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPWDTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/**
	 * Fills the three fields in the order old, new, confirm and presses the confirm button; each
	 * call overwrites all three, so an earlier round leaves nothing behind.
	 */
	private static void fill(ModifyPWDActivity pwd, String old, String now, String confirm) {
		type(pwd, R.id.tv_oid_pswd, old);
		type(pwd, R.id.tv_new_pswd, now);
		type(pwd, R.id.tv_que_pswd, confirm);
		click(pwd, R.id.but_queren);
	}

	@Test
	public void changedPasswordEndsTheSession() {
		String phone = "13600000050";
		TestSupport.signedIn(app, phone);
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		// back from the nickname screen keeps the profile open
		click(user, R.id.id_rl_username);
		// The nickname screen answers with RESULT_CANCELED, and the profile must stay open, unlike
		// after the result the password screen sends back later.
		shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertFalse(user.isFinishing());
		click(user, R.id.id_modify_pwd);
		// Peeked, not taken, so next() still finds this intent; it is kept to return the password
		// screen's result to the profile.
		Intent request = shadowOf(user).peekNextStartedActivity();
		ModifyPWDActivity pwd = next(user, ModifyPWDActivity.class);

		// Each row is old, new, confirm and the expected toast: an empty field, a letters-only new
		// password, new equal to old, and a mismatched confirmation. The third row uses an old
		// password the account does not have, so its refusal must come from the screen comparing
		// the fields before any server check.
		String[][] refused = {{"secret1", "", "abcd1234", "请把信息填写完整"},
				{"secret1", "abcdefgh", "abcdefgh", "密码至少8位，且须包含数字和字母"},
				{"abcd1234", "abcd1234", "abcd1234", "新密码不能与原密码相同"},
				{"secret1", "abcd1234", "abcd12345", "两次输入的密码不一致"}};
		for (String[] c : refused) {
			fill(pwd, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No loading dialog was ever created, so none of the refused inputs reached the server.
		assertNull(pwd.loadingDialog);

		// secret9 is not the account's password: the server refuses it, both password fields are
		// cleared and the session stays.
		fill(pwd, "secret9", "abcd1234", "abcd1234");
		waitForToast("原密码错误，请重新输入");
		assertEquals("", ((TextView) pwd.findViewById(R.id.tv_oid_pswd)).getText().toString());
		assertEquals("", ((TextView) pwd.findViewById(R.id.tv_new_pswd)).getText().toString());
		assertFalse(new UserInfoReader(app).isGuest());

		fill(pwd, "secret1", "abcd1234", "abcd1234");
		waitForToast("密码修改成功，请重新登录");
		assertTrue(new UserInfoReader(app).isGuest());
		assertTrue(pwd.isFinishing());
		SigninActivity signin = next(pwd, SigninActivity.class);
		// The password screen's result code is handed to the profile, which must then close with
		// result code 1.
		shadowOf(user).receiveResult(request, shadowOf(pwd).getResultCode(), null);
		assertTrue(user.isFinishing());
		assertEquals(1, shadowOf(user).getResultCode());

		SigninTest.signIn(signin, phone, "abcd1234");
		waitForToast("登录成功");
	}
}
