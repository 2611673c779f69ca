/*
 * Caches one list row's views; ListCartClickListener keeps the holder so it can change plushIcon
 * on the row it was bound to.
 */
package com.belvara.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HomeListViewHolder
{
	TextView typeView;
	TextView nameView;
	TextView priceView;
	ImageView imageView;
	ImageView plushIcon;
	RelativeLayout plushLayout;

	final HomeListAdapter adapter;

	HomeListViewHolder(HomeListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
