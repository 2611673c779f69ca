/*
 * Keeps a row's label view so reused rows skip the lookup.
 */
package com.belvara.utils;

import android.widget.TextView;

class ItemViewHolder {
	final OrderOptionDialog dialog;
	TextView label;

	ItemViewHolder(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}
}
