/*
 * Covers the sign-in screen: a wrong password, a good one from the personal tab, a hand-built
 * login reply without an avatar, and a password reset followed by sign-in with the new password.
 * The helper account sets up a server account with the app as a guest, and signIn submits the
 * form; ModifyPWDTest also uses signIn. After a good sign-in, the test checks the session, the
 * downloaded avatar file and the personal tab's account and nickname texts.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitForToast;
import static com.belvara.activity.RegisterTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.order.UserInfoWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** An account on the stand-in (password "secret1"), with the app left as a guest. */
	static void account(Context app, String phone) {
		// Order matters here: the account must exist before the local data is cleared.
		TestSupport.signedIn(app, phone);
		new UserInfoWriter(app).clearUserInfo();
	}

	static void signIn(SigninActivity signin, String phone, String password) {
		type(signin, R.id.tv_signin_phone_number, phone);
		type(signin, R.id.tv_signin_password, password);
		click(signin, R.id.btt_signin);
	}

	@Test
	public void signsInFromPersonalTabAndShowsTheAccount() throws Exception {
		String phone = "13600000010";
		account(app, phone);
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		click(home, R.id.rl_persona_signin);
		// Peeked, leaving it for next(); it is kept to return the sign-in result to home.
		android.content.Intent request = shadowOf(home).peekNextStartedActivity();
		SigninActivity signin = next(home, SigninActivity.class);

		signIn(signin, phone, "secret2");
		waitForToast("登录失败，请检查手机号和密码");
		// A refused sign-in clears only the password field; the phone stays, and the app stays a
		// guest.
		assertEquals("", ((TextView) signin.findViewById(R.id.tv_signin_password)).getText().toString());
		assertEquals(phone, ((TextView) signin.findViewById(R.id.tv_signin_phone_number)).getText().toString());
		assertTrue(new UserInfoReader(app).isGuest());

		signIn(signin, phone, "secret1");
		waitForToast("登录成功");
		assertTrue(signin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
		UserInfoReader user = new UserInfoReader(app);
		assertEquals(phone, user.getAccount());
		assertFalse(user.getToken().isEmpty());
		assertTrue(user.getUserId() > 0);
		// The avatar saved as the phone plus .png in the files directory must match the server's
		// default avatar byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/default_avatar.png").toPath()),
				Files.readAllBytes(new File(app.getFilesDir(), phone + ".png").toPath()));

		shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
		// Read straight from the user_info preferences; a new account gets a nickname beginning
		// with 用户.
		String nickname = app.getSharedPreferences("user_info", 0).getString("nickname", "");
		assertTrue(nickname.startsWith("用户"));
		// Home shows the phone masked to its first three and last four digits.
		assertEquals("136****0010", ((TextView) home.findViewById(R.id.tv_account)).getText().toString());
		assertEquals(nickname, ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
	}

	@Test
	public void aSignInReplyWithoutAvatarEndsTheScreenToo() throws Exception {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		// image_url is empty and image_id is 0, so there is no avatar to fetch, and the screen
		// must still finish with RESULT_OK.
		JSONObject info = new JSONObject().put("userid", 7).put("image_id", 0).put("address_id", 0)
				.put("image_url", "").put("account", "13600000040").put("nickname", "");
		// Shaped like the server's login reply: the token sits in result, and the user fields are
		// a JSON string in the value of the first cmd_list entry.
		signin.parseLoginResponse(new JSONObject().put("msg", "Success").put("result", new JSONObject()
				.put("token", "t7").put("cmd_list", new JSONArray().put(new JSONObject().put("value", info.toString()))))
				.toString());
		waitForToast("登录成功");
		assertTrue(signin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
	}

	@Test
	public void retrievesPasswordAndSignsInWithTheNewOne() {
		String phone = "13600000020";
		account(app, phone);
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		click(signin, R.id.tv_forget_password);
		RegisterActivity register = next(signin, RegisterActivity.class);
		// Opened from the forgotten-password link, the shared phone screen shows the retrieval
		// title.
		assertEquals("找回密码", ((TextView) register.findViewById(R.id.titleText)).getText().toString());
		type(register, R.id.phoneInput, phone);
		click(register, R.id.nextButton);
		VerifyActivity verify = next(register, VerifyActivity.class);
		TestSupport.waitFor(() -> TestSupport.server().smsCode(phone) != null);
		PasswordsettingsActivity settings = RegisterTest.submitCode(verify, TestSupport.server().smsCode(phone));
		RegisterTest.submitPassword(settings, "renewed99", "renewed99");
		waitForToast("密码已重置，请登录");
		assertTrue(settings.isFinishing());

		// The old password from account() now fails, and only the new one signs in.
		signIn(signin, phone, "secret1");
		waitForToast("登录失败，请检查手机号和密码");
		signIn(signin, phone, "renewed99");
		waitForToast("登录成功");
		assertEquals(phone, new UserInfoReader(app).getAccount());
	}
}
