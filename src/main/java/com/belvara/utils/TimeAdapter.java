/*
 * Lists the dialog's item strings, one row each, and keeps an ItemViewHolder in each row's tag for
 * reuse.
 */
package com.belvara.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.belvara.R;

class TimeAdapter extends BaseAdapter {
	final OrderOptionDialog dialog;

	TimeAdapter(OrderOptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ItemViewHolder holder;
		// A new row is inflated without attaching it to parent; the holder saved as its tag spares
		// findViewById when the row is reused.
		if (v == null) {
			v = dialog.inflater.inflate(R.layout.oder_time_tv_item, parent, false);
			holder = new ItemViewHolder(dialog);
			holder.label = (TextView) v.findViewById(R.id.tv_oder);
			v.setTag(holder);
		} else {
			holder = (ItemViewHolder) v.getTag();
		}
		holder.label.setText(dialog.items.get(position));

		return v;
	}
}
