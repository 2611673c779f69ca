package com.belvara.dishes;

import static com.belvara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvara.TestSupport;
import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.advertisementUtils.ViewFlow;
import com.belvara.belvara.R;
import com.belvara.cart.LocalDatabase;
import com.belvara.model.Dish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void firstEntrySyncsAndShowsTheMenu() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).create().get();
		splash.findViewById(R.id.welcomeButton).performClick();
		HomeActivity home = TestSupport.next(splash, HomeActivity.class);
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		AdapterView<?> list = home.findViewById(R.id.dishes_listview);
		waitFor(() -> grid.getCount() > 0);
		ViewGroup tags = home.findViewById(R.id.fram_ly);
		for (int i = 0; i < tags.getChildCount(); i++) {
			System.out.println("tag " + tags.getChildAt(i).getTag() + " " + ((TextView) tags.getChildAt(i).findViewById(R.id.text)).getText());
		}
		for (int i = 0; i < grid.getCount(); i++) {
			System.out.println("dish " + ((Dish) grid.getItemAtPosition(i)).getCommodityName());
		}
		ViewFlow flow = home.findViewById(R.id.viewflow);
		System.out.println("flow " + flow.getAdapter() + " " + flow.getChildCount());
		System.out.println("db " + LocalDatabase.getInstance(home).getLabels().size() + " " + LocalDatabase.getInstance(home).getAdvertisementImages());
	}
}
