/*
 * Closes the dialog on click without calling any callback.
 */
package com.belvara.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final OrderOptionDialog dialog;

	DismissClickListener(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
