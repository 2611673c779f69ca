/*
 * Shows in the dialog's hint view how many of 80 characters remain, using the text kept by
 * onTextChanged.
 */
package com.belvara.utils;

import android.text.Editable;
import android.text.TextWatcher;

class TextLengthWatcher implements TextWatcher {
	final OrderOptionDialog dialog;

	TextLengthWatcher(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}
	
	private CharSequence lastText;

	@Override
	public void afterTextChanged(Editable s) {
		if (dialog.hintView != null) {
			// With 12 characters typed this shows "/68"; beyond 80 the count turns negative.
			dialog.hintView.setText("/" + (80 - lastText.length()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
