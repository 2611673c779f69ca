/*
 * Deletes one cart row from the store and from the list, then tells the change listener and
 * redraws the list.
 */
package com.belvara.adapter;

import android.view.View;

class CartDeleteClickListener implements View.OnClickListener
{
	final int position;
	final ShoppingCartAdapter adapter;

	CartDeleteClickListener(ShoppingCartAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The store is cleared first, while this position still points at this item; removing from
		// the list shifts the later rows down.
		adapter.cartStore.removeCartItem(adapter.cartItems.get(position).getCommodityName());
		adapter.cartItems.remove(position);
		adapter.changeListener.onCartChanged();
		adapter.notifyDataSetChanged();
	}
}
