/*
 * Caches one cart row's views; the add and reduce listeners keep it so they can rewrite
 * quantityView on the row they were bound to.
 */
package com.belvara.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShoppingCartViewHolder
{
	public TextView nameView;
	public TextView priceView;
	public TextView quantityView;
	public LinearLayout deleteLayout;
	public ImageView reduceView;
	public ImageView addView;

	final ShoppingCartAdapter adapter;

	ShoppingCartViewHolder(ShoppingCartAdapter adapter)
	{
		this.adapter = adapter;
	}
}
