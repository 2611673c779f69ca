/*
 * Tests the nearby-shops tab. shopsTab switches HomeActivity to it by checking rbAddress and
 * running the pending fragment transactions. rows renders every adapter row into "name distance
 * address" text. The tests check the list, the detail screen a tap opens, the same rows shown
 * offline, and distances measured from a located position. Each test begins from the server, a
 * fresh start and a cleared homeReady.
 */
package com.belvara.dishes;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.ListDetailActivity;
import com.belvara.activity.MainActivity;
import com.belvara.belvara.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.freshStart();
		MainActivity.homeReady = false;
	}

	private static View shopsTab(HomeActivity home) {
		((RadioButton) home.findViewById(R.id.rbAddress)).setChecked(true);
		// Running pending transactions makes the fragment swap take effect now, so
		// findFragmentById returns the shops fragment and its view.
		home.getFragmentManager().executePendingTransactions();
		return home.getFragmentManager().findFragmentById(R.id.ly_homeview).getView();
	}

	/** name, distance and address of each row */
	private static List<String> rows(ListView shops) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < shops.getCount(); i++) {
			// Each row is built through the adapter with a null convertView instead of read from
			// the ListView's children. Rows that are not on screen are therefore included.
			View row = shops.getAdapter().getView(i, null, shops);
			rows.add(((TextView) row.findViewById(R.id.foud_list_item_tv_trade)).getText() + " "
					+ ((TextView) row.findViewById(R.id.foud_list_item_tv_distance)).getText() + " "
					+ ((TextView) row.findViewById(R.id.foud_list_item_tv_position)).getText());
		}
		return rows;
	}

	@Test
	public void nearbyShopsListAndATapShowsTheDetailsAndOfflineTheCache() {
		// As in the cart tests, splashReady is cleared before HomeActivity is built.
		MainActivity.splashReady = false;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView shops = shopsTab(home).findViewById(R.id.found_list);
		waitFor(() -> shops.getAdapter() != null);
		List<String> rows = rows(shops);
		assertEquals(4, rows.size());
		// no position known: the server measures no distance
		assertEquals("示例餐厅福田店 0公里 深圳市福田区益田路12号", rows.get(0));
		// Position 2 is the 罗湖店. Its detail screen shows name, phone, address and opening hours.
		shops.performItemClick(null, 2, 2);
		ListDetailActivity detail = TestSupport.next(home, ListDetailActivity.class);
		assertEquals("示例餐厅罗湖店", ((TextView) detail.findViewById(R.id.tv_list_detail_title)).getText().toString());
		assertEquals("示例餐厅罗湖店", ((TextView) detail.findViewById(R.id.found_shop_name)).getText().toString());
		assertEquals("0755-83003003", ((TextView) detail.findViewById(R.id.tv_detail_shopphoto)).getText().toString());
		assertEquals("深圳市罗湖区人民南路366号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("10:30 - 20:30", ((TextView) detail.findViewById(R.id.tv_business_hours)).getText().toString());
		shops.performItemClick(null, 3, 3);
		detail = TestSupport.next(home, ListDetailActivity.class);
		// Row 3's hours begin at midnight and show as "0:00", with no leading zero.
		assertEquals("0:00 - 14:00", ((TextView) detail.findViewById(R.id.tv_business_hours)).getText().toString());

		Shadows.shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		View offline = shopsTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
		assertEquals(View.VISIBLE, offline.findViewById(R.id.ly_data_exception).getVisibility());
		assertEquals("网络异常!", ((TextView) offline.findViewById(R.id.tv_sm)).getText().toString());
		// With the network gone, a new HomeActivity shows the data-exception panel yet lists the
		// same four rows as online.
		assertEquals(rows, rows(offline.findViewById(R.id.found_list)));
	}

	@Test
	public void distancesAreMeasuredFromTheLocatedPosition() {
		// at the 福田 shop; the others lie about 13.1, 7.6 and 17.9 km away
		TestSupport.position(22.5431, 114.0579);
		HomeActivity home = MenuTest.syncedMenu();
		ListView shops = shopsTab(home).findViewById(R.id.found_list);
		waitFor(() -> shops.getAdapter() != null);
		List<String> distances = new ArrayList<>();
		for (String row : rows(shops)) {
			// Field 1 after splitting on spaces is the distance. This relies on the names having
			// no spaces.
			distances.add(row.split(" ")[1]);
		}
		// Distances are whole kilometres cut down, not rounded: about 13.1, 7.6 and 17.9 km show
		// as 13, 7 and 17.
		assertEquals(List.of("0公里", "13公里", "7公里", "17公里"), distances);
	}
}
