/*
 * Drives the splash screen and then the home screen under Robolectric, and prints the title, each
 * tag's text and each dish's name and price. The backend at ApiClient.serverUrl must answer; if it
 * does not, waitFor fails after 15 seconds.
 */
package com.belvara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvara.activity.HomeActivity;
import com.belvara.activity.MainActivity;
import com.belvara.belvara.R;
import com.belvara.model.Dish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example (run on its own with -Dtest=HomeScreenExample): starts the app against the
 * running backend stand-in at ApiClient.serverUrl and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

	@Test
	public void showHomeScreen() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash activity finishes after asking for the next activity; that Intent is then
		// used to build HomeActivity, as the system would.
		TestSupport.waitFor(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		AdapterView<?> list = home.findViewById(R.id.dishes_listview);
		AdapterView<?> grid = home.findViewById(R.id.dishes_gridview);
		// Replies come from Volley's threads, so the main looper is run until either view has
		// rows.
		TestSupport.waitFor(() -> list.getCount() + grid.getCount() > 0);
		// Only one of the two views is shown, and its adapter items are the Dish objects printed
		// below.
		AdapterView<?> dishes = grid.getVisibility() == View.VISIBLE ? grid : list;
		System.out.println("title: " + ((TextView) home.findViewById(R.id.tx_home_title)).getText());
		ViewGroup tags = home.findViewById(R.id.fram_ly);
		for (int i = 0; i < tags.getChildCount(); i++) {
			System.out.println("tag: " + ((TextView) tags.getChildAt(i).findViewById(R.id.text)).getText());
		}
		for (int i = 0; i < dishes.getCount(); i++) {
			Dish dish = (Dish) dishes.getItemAtPosition(i);
			System.out.println("dish: " + dish.getCommodityName() + "  " + dish.getPrice());
		}
	}
}
