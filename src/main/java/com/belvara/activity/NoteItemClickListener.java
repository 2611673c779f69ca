/*
 * Opens the order details for the tapped row. It reads the order at the same position in the
 * activity's list and sends its amount, id and title as the "orderstatus", "order_id" and
 * "sn_number" extras.
 */
package com.belvara.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteActivity activity;

	NoteItemClickListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(activity.context,
				OrderDetailsActivity.class);
		intent.putExtra("orderstatus", activity.orders.get(position).getAmount());
		intent.putExtra("order_id", activity.orders.get(position).getId());
		intent.putExtra("sn_number", activity.orders.get(position).getTitle());
		activity.startActivity(intent);
	}
}
