package com.belvara.utils;

import android.view.View;

/**
 * Closes the dialog without calling confirmCallback, unlike ConfirmClickListener.
 */
class CancelClickListener implements View.OnClickListener {
	final OrderOptionDialog dialog;

	CancelClickListener(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
