/*
 * Drives the order-list screen from handler messages. Message 1 shows the loaded orders or an
 * empty-state icon, 0 reports a load failure, 4 an operation failure, 3 reloads the orders, and 2
 * opens sign-in and closes this screen.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.adapter.OrderListAdapter;
import com.belvara.belvara.R;

class NoteHandler implements Handler.Callback {
	final NoteActivity activity;

	NoteHandler(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.orders.size() > 0) {
				activity.dispatchIcon.setVisibility(View.GONE);
				activity.orderIcon.setVisibility(View.GONE);
				// A new adapter is built on each load and given the activity's handler, so the
				// list is rebuilt from the current orders.
				activity.orderAdapter = new OrderListAdapter(activity.context,
						activity.handler, activity.orders);
				activity.orderList.setAdapter(activity.orderAdapter);
				// Restores the position that NoteScrollListener saved, one row past the first
				// visible row it recorded; for example, a saved page of 4 selects row 5.
				activity.orderList.setSelection(activity.page + 1);
			} else {
				// With no orders, orderStatus 0 shows the dispatch icon and any other status shows
				// the order icon; exactly one of the two stays visible.
				if (activity.orderStatus == 0) {
					activity.dispatchIcon.setVisibility(View.VISIBLE);
					activity.orderIcon.setVisibility(View.GONE);
				} else {
					activity.orderIcon.setVisibility(View.VISIBLE);
					activity.dispatchIcon.setVisibility(View.GONE);
				}

			}
			// The loading dialog is dismissed on both branches of message 1 and on message 0;
			// messages 4, 3 and 2 leave it as it is.
			activity.loadingDialog.dismiss();

			break;
		case 0:
			Toast.makeText(activity.context, R.string.obtain_err,
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;
		case 4:
			Toast.makeText(activity.context, R.string.operation_err,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.loadOrders();
			break;
		case 2:
			Intent intent = new Intent(activity.context, SigninActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		return false;
	}
}
