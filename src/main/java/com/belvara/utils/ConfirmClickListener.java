/*
 * Runs the dialog's confirm callback, then dismisses the dialog, so the callback runs while it is
 * still showing.
 */
package com.belvara.utils;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final OrderOptionDialog dialog;

	ConfirmClickListener(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.confirmCallback.onConfirm();
		dialog.dismiss();
	}
}
