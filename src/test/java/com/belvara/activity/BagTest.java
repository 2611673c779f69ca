/*
 * Robolectric tests of the wallet screen against the stub server: the balance shows with two
 * decimals, refresh shows a placeholder and then the new balance, an unknown user id gives a
 * failure toast and an expired token sends the user to sign-in.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.next;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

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
public class BagTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void walletShowsTheBalanceAndRefreshReloadsIt() {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13700000011");
		// A stored balance of 12.5 must show as 12.50.
		TestSupport.server().setMoney("13700000011", "12.5");
		BagActivity bag = AddressTest.fromPersonal("13700000011", R.id.id_myBag, BagActivity.class);
		waitFor(() -> money(bag).equals("12.50"));
		TestSupport.server().setMoney("13700000011", "3.20");
		// read before the main looper runs, which may already deliver the reply
		bag.findViewById(R.id.tv_refresh).performClick();
		// The placeholder is set synchronously by the click, before the reply arrives.
		assertEquals("0.00...", money(bag));
		waitFor(() -> money(bag).equals("3.20"));
	}

	@Test
	public void walletFailuresToastOrSendToSignIn() {
		TestSupport.signedIn(RuntimeEnvironment.getApplication(), "13700000012");
		// An id the stub server is expected not to know, so the first fetch fails.
		new UserInfoWriter(RuntimeEnvironment.getApplication()).setUserId(99999);
		BagActivity bag = Robolectric.buildActivity(BagActivity.class).setup().get();
		waitForToast("获取余额失败！");
		new UserInfoWriter(bag).setToken("expired");
		click(bag, R.id.tv_refresh);
		// The refresh refused for the expired token finishes the wallet and opens sign-in.
		waitFor(bag::isFinishing);
		next(bag, SigninActivity.class);
	}

	private static String money(BagActivity bag) {
		return ((TextView) bag.findViewById(R.id.tv_money)).getText().toString();
	}
}
