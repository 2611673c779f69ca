package com.belvara.utils;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderOptionDialog dialog;

	OrderItemClickListener(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The tapped row's string goes to the callback before the dialog
		// closes.
		dialog.valueCallback.onValueSelected(dialog.items.get(position));
		dialog.dismiss();
	}
}
