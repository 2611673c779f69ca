package com.belvara.adapter;

import android.view.View;

class CartAddClickListener implements View.OnClickListener
{
	final int position;
	final ShoppingCartViewHolder holder;
	final ShoppingCartAdapter adapter;

	CartAddClickListener(ShoppingCartAdapter adapter, int position, ShoppingCartViewHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		// The count comes from the store; the CartItem in the list gets the new number too, so a
		// redrawn row shows it.
		int number = adapter.cartStore.getCartNumber(adapter.cartItems.get(position).getCommodityName());
		number++;
		adapter.cartStore.updateCartNumber(adapter.cartItems.get(position).getCommodityName(), number);
		adapter.cartItems.get(position).setNumber(number);
		// This row's text changes in place; the list is not refreshed.
		holder.quantityView.setText("" + number);
		adapter.changeListener.onCartChanged();
	}
}
