package com.belvara.dishes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.HomeActivity;
import com.belvara.belvara.R;
import com.belvara.cart.LocalDatabase;
import com.belvara.model.CartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void a() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		LocalDatabase db = LocalDatabase.getInstance(home);
		System.out.println("CART BEFORE " + db.getCartItems().size());
		CartItem item = new CartItem();
		item.setCommodityName("豆浆");
		item.setPrice("4");
		item.setDishId("9");
		item.setRestaurantId("88888888");
		item.setNumber(2);
		db.insertCartItem(item);
		((RadioButton) home.findViewById(R.id.rbFind)).setChecked(true);
		home.getFragmentManager().executePendingTransactions();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("TOTAL " + ((TextView) home.findViewById(R.id.tv_totals)).getText());
		ListView list = home.findViewById(R.id.shopping_cart_listview);
		System.out.println("CHILDREN " + list.getChildCount() + " count " + list.getCount());
	}

	@Test
	public void b() {
		a();
	}
}
