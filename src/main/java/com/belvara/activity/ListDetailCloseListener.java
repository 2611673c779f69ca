/*
 * Closes the list-detail screen when the view this listener is attached to is clicked.
 */
package com.belvara.activity;

import android.view.View;

class ListDetailCloseListener implements View.OnClickListener {
	final ListDetailActivity activity;

	ListDetailCloseListener(ListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
