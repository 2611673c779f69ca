/*
 * Covers sign-up and password retrieval through the phone, verification-code and password screens,
 * reading each code back from the test server by phone number. Its static helpers type, submitCode
 * and submitPassword each fill and submit one screen, and the sign-in and profile tests reuse
 * them. The cases check the phone number rules, the resend countdown, local password rules, a
 * wrong code that only the server catches, an already registered phone, and retrieval for a phone
 * with no account.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Server handle set in setUp, used to read the code sent to a phone.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	/**
	 * Sets the EditText's text directly, which also runs any text watchers on the field, as typing
	 * would.
	 */
	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Verify screen for phone: waits for the code sent on entry. */
	VerifyActivity verify(String phone, String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
				.putExtra("phoneNumber", phone).putExtra("tag", tag);
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
		waitFor(() -> server.smsCode(phone) != null);
		return verify;
	}

	/**
	 * Enters the code, presses next and returns the password screen it opens; the code is not
	 * checked at this step, so a wrong one still opens that screen.
	 */
	static PasswordsettingsActivity submitCode(VerifyActivity verify, String code) {
		type(verify, R.id.et_verif, code);
		click(verify, R.id.bt_next);
		return next(verify, PasswordsettingsActivity.class);
	}

	/**
	 * Enters both fields and presses the button; the caller reads the outcome from toasts or
	 * started screens.
	 */
	static void submitPassword(PasswordsettingsActivity settings, String password, String confirm) {
		type(settings, R.id.et_password, password);
		type(settings, R.id.et_confirm_password, confirm);
		click(settings, R.id.ibt_next);
	}

	@Test
	public void guestRegistersFromPersonalTabWithResentCode() {
		String phone = "13600000001";
		// Starts on the personal tab as a guest, so the sign-in row opens the sign-in screen.
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		click(home, R.id.rl_persona_signin);
		SigninActivity signin = next(home, SigninActivity.class);
		click(signin, R.id.tv_register_title);
		RegisterActivity register = next(signin, RegisterActivity.class);
		assertEquals("注册", ((TextView) register.findViewById(R.id.titleText)).getText().toString());
		type(register, R.id.phoneInput, phone);
		click(register, R.id.nextButton);
		VerifyActivity verify = next(register, VerifyActivity.class);
		waitFor(() -> server.smsCode(phone) != null);
		// Kept to tell the resent code apart from the first one.
		String first = server.smsCode(phone);

		// Resend stays off for the 60 s countdown, then sends a new code.
		assertFalse(verify.resendLayout.isClickable());
		// 61 s of main-looper time runs the whole countdown with a second to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(verify.resendLayout.isClickable());
		assertEquals("重新获取", verify.timeText.getText().toString());
		click(verify, R.id.ly_sss);
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.resendLayout.isClickable());
		// The new code differs from the first, and it is the one submitted next.
		waitFor(() -> !first.equals(server.smsCode(phone)));

		PasswordsettingsActivity settings = submitCode(verify, server.smsCode(phone));
		submitPassword(settings, "abcd1234", "abcd1234");
		waitForToast("注册成功");
		assertTrue(settings.isFinishing());
		// No code is left for the phone once registration succeeds.
		assertNull(server.smsCode(phone));
	}

	@Test
	public void phoneScreenAcceptsOnlyMobileNumbers() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
				.putExtra("tag", "register");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		// Ten digits; eleven digits with 2 as the second digit; eleven digits starting with 2.
		// Each gets the phone toast and starts nothing.
		for (String bad : new String[] {"1360000000", "12600000001", "23600000001"}) {
			type(register, R.id.phoneInput, bad);
			click(register, R.id.nextButton);
			assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(register).getNextStartedActivity());
		}
		// A number typed valid and then spoiled must not pass on the old value.
		type(register, R.id.phoneInput, "13600000009");
		// The last character is not a digit.
		type(register, R.id.phoneInput, "1360000000x");
		click(register, R.id.nextButton);
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void weakPasswordsAndWrongCodeAreRefused() {
		String phone = "13600000002";
		VerifyActivity verify = verify(phone, "register");
		// Five digits are refused on the screen before any request is sent.
		type(verify, R.id.et_verif, "12345");
		click(verify, R.id.bt_next);
		assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

		String code = server.smsCode(phone);
		// Flips the first digit between 1 and 2, so the code always differs: 482913 becomes
		// 182913, and 123456 becomes 223456.
		String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
		PasswordsettingsActivity settings = submitCode(verify, wrong);
		// Seven characters; letters only; digits only; letters and digits padded with spaces. All
		// four get the same toast.
		for (String weak : new String[] {"abc1234", "abcdefgh", "12345678", "  abc123  "}) {
			submitPassword(settings, weak, weak);
			assertEquals("密码至少8位，且须包含数字和字母", ShadowToast.getTextOfLatestToast());
		}
		submitPassword(settings, "abcd1234", "abcd12345");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		submitPassword(settings, "abcd1234", "abcd1234");
		// The wrong code is only caught when the password is sent; the screen then reopens the
		// code screen for the same phone and tag and closes itself.
		waitForToast("验证码不正确，请重新获取");
		Intent again = shadowOf(settings).getNextStartedActivity();
		assertEquals(VerifyActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(phone, again.getStringExtra("phoneNumber"));
		assertEquals("register", again.getStringExtra("tag"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void retrievalForUnknownPhoneGoesBackToPhoneEntry() {
		// This phone has no account, so retrieval passes the code step and fails at the reset,
		// going back to phone entry with the same tag.
		VerifyActivity verify = verify("13600000004", "retrievepassword");
		PasswordsettingsActivity settings = submitCode(verify, server.smsCode("13600000004"));
		submitPassword(settings, "abcd1234", "abcd1234");
		waitForToast("重置密码失败，请重试");
		assertEquals("retrievepassword", next(settings, RegisterActivity.class).getIntent().getStringExtra("tag"));
	}

	@Test
	public void takenPhoneIsRefused() {
		String phone = "13600000003";
		// signedIn leaves an account for this phone, so registering it again is refused.
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), phone);
		VerifyActivity verify = verify(phone, "register");
		PasswordsettingsActivity settings = submitCode(verify, server.smsCode(phone));
		submitPassword(settings, "abcd1234", "abcd1234");
		waitForToast("该手机号已注册，请换个手机号");
		assertTrue(settings.isFinishing());
	}
}
