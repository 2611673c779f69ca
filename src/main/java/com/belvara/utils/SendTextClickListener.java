/*
 * Passes the edit field's current text as a string to the dialog's value callback, then closes the
 * dialog.
 */
package com.belvara.utils;

import android.view.View;
import android.widget.EditText;

class SendTextClickListener implements View.OnClickListener {
	final OrderOptionDialog dialog;
	final EditText input;

	SendTextClickListener(OrderOptionDialog dialog, EditText input) {
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		dialog.valueCallback.onValueSelected(String.valueOf(input.getText()));
		dialog.dismiss();
	}
}
