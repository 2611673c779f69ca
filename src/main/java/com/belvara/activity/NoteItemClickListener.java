package com.belvara.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens order details for the tapped row.
 */
class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteActivity activity;

	NoteItemClickListener(NoteActivity tar) {
		activity = tar;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Intent intent = new Intent(activity.context,
				OrderDetailsActivity.class);
		// The position indexes orders directly, so the list and the adapter must stay in the same
		// order.
		intent.putExtra("orderstatus", activity.orders.get(paramInt).getAmount());
		intent.putExtra("order_id", activity.orders.get(paramInt).getId());
		intent.putExtra("sn_number", activity.orders.get(paramInt).getTitle());
		activity.startActivity(intent);
	}
}
