/*
 * Toggles one grid dish in the local cart by name. A dish already in the cart is removed;
 * otherwise it is added with quantity 1. The add icon switches to match.
 */
package com.belvara.adapter;

import android.view.View;

import com.belvara.belvara.R;
import com.belvara.model.CartItem;

class GridCartClickListener implements View.OnClickListener
{
	final int position;
	final HomeGridViewHolder holder;
	final HomeGridAdapter adapter;

	GridCartClickListener(HomeGridAdapter adapter, int position, HomeGridViewHolder holder)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		boolean inCart = adapter.cartStore.isInCart(adapter.items.get(position).getCommodityName());
		if (inCart)
		{
			adapter.cartStore.removeCartItem(adapter.items.get(position).getCommodityName());
			holder.addIcon.setImageResource(R.mipmap.ic_plush);
		} else
		{
			// The new entry copies the name, price and dish id from the Dish, with the id turned
			// into a string, and always gets the same fixed restaurant id.
			CartItem item = new CartItem();
			item.setCommodityName(adapter.items.get(position).getCommodityName());
			item.setPrice(adapter.items.get(position).getPrice());
			item.setDishId(adapter.items.get(position).getDishId() + "");
			item.setRestaurantId("88888888");
			item.setNumber(1);
			adapter.cartStore.insertCartItem(item);
			holder.addIcon.setImageResource(R.mipmap.ic_plush_red);
		}
	}
}
