/*
 * Holds the three text views of one found-shop row so FoundListAdapter can reuse them.
 */
package com.belvara.adapter;

import android.widget.TextView;

class FoundViewHolder
{
	public TextView tradeView;
	public TextView distanceView;
	public TextView positionView;
	final FoundListAdapter adapter;

	FoundViewHolder(FoundListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
