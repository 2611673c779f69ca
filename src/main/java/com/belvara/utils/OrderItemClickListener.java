package com.belvara.utils;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderOptionDialog dialog;

	OrderItemClickListener(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
		// arg2 is the tapped row's position; its string goes to the callback before the dialog
		// closes.
		dialog.onRemarkConfirm.onValueSelected(dialog.items.get(arg2));
		dialog.dismiss();
	}
}
