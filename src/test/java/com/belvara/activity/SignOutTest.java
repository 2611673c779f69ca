/*
 * Signs in, puts an avatar file for the phone in the app's files directory, then walks from the
 * personal tab to the profile screen and its sign-out dialog. Declining keeps everything.
 * Confirming must end the session, delete the avatar and close the profile. Once home gets the
 * profile's result, the personal tab must be back to its signed-out texts.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/**
	 * Opens the sign-out dialog, presses the given button, then idles the main looper so work
	 * posted by the click has run before the caller checks state.
	 */
	private static void answer(UserActivity user, int button) {
		click(user, R.id.rl_log_off);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signOutClearsSessionAndAvatar() throws Exception {
		String phone = "13600000060";
		TestSupport.signedIn(app, phone);
		// Named after the phone; this is the file the sign-out is expected to delete.
		File avatar = new File(app.getFilesDir(), phone + ".png");
		Files.copy(new File("stubs/server/files/default_avatar.png").toPath(), avatar.toPath());
		HomeActivity home = TestSupport.homeTab(R.id.rbMe);
		click(home, R.id.id_myData);
		// Peeked so next() still gets it; it is reused to deliver the profile's result to home.
		Intent request = shadowOf(home).peekNextStartedActivity();
		UserActivity user = next(home, UserActivity.class);
		// The phone is masked to its first three and last four digits.
		assertEquals("136****0060", ((TextView) user.findViewById(R.id.tv_phone)).getText().toString());

		answer(user, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(user.isFinishing());
		assertFalse(new UserInfoReader(app).isGuest());

		answer(user, DialogInterface.BUTTON_POSITIVE);
		assertTrue(user.isFinishing());
		assertFalse(avatar.exists());
		assertTrue(new UserInfoReader(app).isGuest());
		shadowOf(home).receiveResult(request, shadowOf(user).getResultCode(), null);
		assertEquals("登录后可查看订单和地址", ((TextView) home.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("点击登录", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
	}
}
