/*
 * Caches one grid cell's views; GridCartClickListener keeps the holder so it can swap addIcon on
 * the cell it was bound to.
 */
package com.belvara.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HomeGridViewHolder
{
	TextView nameView;
	TextView praiseCountView;
	ImageView imageView;
	ImageView praiseIcon;

	ImageView addIcon;
	RelativeLayout addLayout;

	final HomeGridAdapter adapter;

	HomeGridViewHolder(HomeGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
