/*
 * Binds CartItem records into cart rows that show a name, price and quantity, with delete, add and
 * reduce controls. The click listeners keep the list and the LocalDatabase singleton in step by
 * reading this adapter's package-visible fields. Each bind builds new listeners with the current
 * position. The add and reduce listeners also get the holder, so they can change this row's
 * quantity text without a full refresh. After every change the listeners call the
 * CartChangeListener given to the constructor.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.CartItem;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter
{
	List<CartItem> cartItems = null;
	private LayoutInflater inflater;
	private Context context;
	LocalDatabase cartStore = null;

	/**
	 * Must not be null, because the add, reduce and delete listeners all call it unconditionally.
	 */
	CartChangeListener changeListener;

	public ShoppingCartAdapter(Context context, List<CartItem> cart, CartChangeListener listener)
	{
		this.context = context;
		cartItems = cart;
		changeListener = listener;
		cartStore = LocalDatabase.getInstance(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return cartItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ShoppingCartViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.shopping_cart_list_item, parent, false);
			holder = new ShoppingCartViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv__shoping_cart_dishesname);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.quantityView = (TextView) convertView.findViewById(R.id.tv_number);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ly_delete);
			holder.reduceView = (ImageView) convertView.findViewById(R.id.iv_reduce);
			holder.addView = (ImageView) convertView.findViewById(R.id.iv_add);
			convertView.setTag(holder);
		} else
			holder = (ShoppingCartViewHolder) convertView.getTag();

		holder.nameView.setText(cartItems.get(position).getCommodityName());
		// The price is shown with 元 appended, so 12 shows as 12元.
		holder.priceView.setText(cartItems.get(position).getPrice() + "元");
		// The quantity comes from the list item, which the add and reduce listeners update
		// together with the store.
		holder.quantityView.setText("" + cartItems.get(position).getNumber());

		holder.deleteLayout.setOnClickListener(new CartDeleteClickListener(this, position));
		holder.addView.setOnClickListener(new CartAddClickListener(this, position, holder));
		holder.reduceView.setOnClickListener(new CartReduceClickListener(this, position, holder));

		return convertView;
	}
}
