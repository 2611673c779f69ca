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
		// it opens with a search of its own, which the stand-in's shops do not match
		waitForToast("未搜索到店铺，请修改搜索关键词");
		TextView keyword = search.findViewById(R.id.tv_search);
		click(search, R.id.lr_confirm);
		assertEquals(search.getString(R.string.write_null), ShadowToast.getTextOfLatestToast());

		ListView shops = search.findViewById(R.id.lv_search_shop);
		keyword.setText("城区");
		click(search, R.id.lr_confirm);
		waitFor(() -> shops.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < shops.getCount(); i++) {
			View row = shops.getAdapter().getView(i, null, shops);
			rows.add(((TextView) row.findViewById(R.id.foud_list_item_tv_trade)).getText() + " "
					+ ((TextView) row.findViewById(R.id.foud_list_item_tv_position)).getText());
		}
		assertEquals(List.of("示例餐厅武林店 杭州市下城区武林路88号", "示例餐厅城站店 杭州市上城区环城东路5号"), rows);

		ShadowToast.reset();
		keyword.setText("上海");
		click(search, R.id.lr_confirm);
		waitForToast("未搜索到店铺，请修改搜索关键词");
		assertEquals(2, shops.getCount());

		shops.performItemClick(null, 1, 1);
		assertEquals("4/示例餐厅城站店", new UserInfoReader(search).getDefaultStore());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertTrue(search.isFinishing());
	}
}
