/*
 * Checks the shop search screen opened from order confirmation. It loads an initial list, refuses
 * an empty keyword, filters by keyword, and keeps the last rows when a search finds nothing. A
 * picked shop is stored as the default store and the screen returns RESULT_OK. Rows are rendered
 * through the adapter and compared as name and address text.
 */
package com.belvara.activity;

import static com.belvara.TestSupport.click;
import static com.belvara.TestSupport.waitFor;
import static com.belvara.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchShopTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void keywordListsMatchingShopsAndAPickBecomesTheDefaultStore() {
		ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
		click(order, R.id.rl_select_shop);
		SearchShop search = TestSupport.next(order, SearchShop.class);
		ListView shops = search.findViewById(R.id.lv_search_shop);
		// it opens with a search of its own, for 深圳, where the stand-in's shops are
		waitFor(() -> shops.getAdapter() != null);
		// Four rows appear before any keyword is typed.
		assertEquals(4, rows(shops).size());
		TextView keyword = search.findViewById(R.id.tv_search);
		// Confirming with the keyword field empty gives the write_null toast.
		click(search, R.id.lr_confirm);
		assertEquals(search.getString(R.string.write_null), ShadowToast.getTextOfLatestToast());

		keyword.setText("南");
		click(search, R.id.lr_confirm);
		waitFor(() -> shops.getCount() == 2);
		// 南 matches the first shop through its name and address, and the second only through its
		// address.
		assertEquals(List.of("示例餐厅南山店 深圳市南山区南海大道88号", "示例餐厅罗湖店 深圳市罗湖区人民南路366号"), rows(shops));

		// Clears Robolectric's record of toasts before the next search.
		ShadowToast.reset();
		keyword.setText("上海");
		click(search, R.id.lr_confirm);
		waitForToast("未搜索到店铺，请修改搜索关键词");
		// The empty result leaves the two earlier rows in place.
		assertEquals(2, shops.getCount());

		// Position 1 is the 罗湖 shop; the stored default store joins an id and the name with a
		// slash, here 3/示例餐厅罗湖店.
		shops.performItemClick(null, 1, 1);
		assertEquals("3/示例餐厅罗湖店", new UserInfoReader(search).getDefaultStore());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertTrue(search.isFinishing());
	}

	/**
	 * Builds each row with getView and no convertView, so every position is read whether or not it
	 * is on screen; name and address are joined with one space.
	 */
	private static List<String> rows(ListView shops) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < shops.getCount(); i++) {
			View row = shops.getAdapter().getView(i, null, shops);
			rows.add(((TextView) row.findViewById(R.id.foud_list_item_tv_trade)).getText() + " "
					+ ((TextView) row.findViewById(R.id.foud_list_item_tv_position)).getText());
		}
		return rows;
	}
}
