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
		// The count comes from the store, not from the CartItem in the list, which keeps its old
		// number.
		int number = adapter.cartStore.getCartNumber(adapter.cartItems.get(position).getCommodityName());
		number++;
		adapter.cartStore.updateCartNumber(adapter.cartItems.get(position).getCommodityName(), number);
		// Only this row's text changes; the list is not refreshed.
		holder.quantityView.setText("" + number);
		adapter.changeListener.onCartChanged();
	}
}
