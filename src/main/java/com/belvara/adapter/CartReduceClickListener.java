/*
 * Lowers one cart row's quantity by one in the store, in the list item and on screen, then
 * notifies the change listener.
 */
package com.belvara.adapter;

import android.view.View;

class CartReduceClickListener implements View.OnClickListener
{
	final int position;
	final ShoppingCartViewHolder holder;
	final ShoppingCartAdapter adapter;

	CartReduceClickListener(ShoppingCartAdapter adapter, int position, ShoppingCartViewHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		int number = adapter.cartStore.getCartNumber(adapter.cartItems.get(position).getCommodityName());
		// The count never drops below 1 here. At 3 it becomes 2, but at 1 nothing changes and no
		// callback fires.
		if (number > 1)
		{
			number--;
			adapter.cartStore.updateCartNumber(adapter.cartItems.get(position).getCommodityName(), number);
			adapter.cartItems.get(position).setNumber(number);
			holder.quantityView.setText("" + number);
			adapter.changeListener.onCartChanged();
		}
	}
}
