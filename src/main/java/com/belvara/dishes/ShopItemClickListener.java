/*
 * Opens ListDetailActivity for the tapped shop, passing its name, address, formatted opening hours
 * and telephone. The position indexes FoundFragment's dataStore list, which is the same list
 * ShopListHandler hands to the adapter.
 */
package com.belvara.dishes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvara.activity.ListDetailActivity;
import com.belvara.model.FindShop;

import java.util.List;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final FoundFragment owner;

	ShopItemClickListener(final FoundFragment foundFragment) {
		owner = foundFragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The list is fetched again on each click rather than kept.
		final List<FindShop> shops = owner.dataStore.getFindShops();
		final Intent intent = new Intent(owner.context, ListDetailActivity.class);
		intent.putExtra("shop_name", shops.get(position).getShopName());
		intent.putExtra("address", shops.get(position).getAddress());

		// %03d keeps at least three digits, so cutting off the last two always leaves an hour
		// part; 5 becomes "005" and then "0:05".
		final String startTime = String.format("%03d", shops.get(position).getStartTime());
		final String endTime = String.format("%03d", shops.get(position).getEndTime());

		// Times are stored as integers whose last two digits are minutes: 930 becomes "9:30", 1430
		// becomes "14:30". They are padded to three digits, so midnight, 0, becomes "0:00".
		final String beginTime = startTime.substring(0, startTime.length() - 2) + ":"
				+ startTime.substring(startTime.length() - 2, startTime.length());
		final String stopTime = endTime.substring(0, endTime.length() - 2) + ":"
				+ endTime.substring(endTime.length() - 2, endTime.length());
		// For 930 and 2100 the "time" extra reads "9:30 - 21:00".
		intent.putExtra("time", beginTime + " - " + stopTime);

		intent.putExtra("telephone", shops.get(position).getTel());
		owner.startActivity(intent);
	}
}
