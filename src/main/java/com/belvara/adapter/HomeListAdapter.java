/*
 * Binds Dish records into list rows that show a thumbnail, a price, a two-part name and a cart
 * toggle icon. Each bind looks up cart membership by dish name in the LocalDatabase singleton. How
 * the name is split depends on getIsSetmeal(). Each bind attaches new listeners that carry the row
 * position: ListImageClickListener opens the enlarged picture and ListCartClickListener toggles
 * the dish in the cart.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.Dish;
import com.belvara.vollyImage.ImageDisplayHelper;

import java.util.List;

public class HomeListAdapter extends BaseAdapter
{
	// 数据源
	List<Dish> items;

	// layout解析类
	private LayoutInflater inflater;

	Context context;

	LocalDatabase cartStore = null;

	public HomeListAdapter(Context context, List<Dish> data)
	{
		// 根据context上下文加载布局
		this.context = context;
		items = data;
		inflater = LayoutInflater.from(context);
		// Obtained once here; ListCartClickListener reads it through this package-visible field.
		cartStore = LocalDatabase.getInstance(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		HomeListViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.home_list_item, parent, false);

			holder = new HomeListViewHolder(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_package_type);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_commodity_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_home_dis);
			holder.plushIcon = (ImageView) convertView.findViewById(R.id.iv_plush);
			holder.plushLayout = (RelativeLayout) convertView.findViewById(R.id.rl_plush);

			convertView.setTag(holder);
		} else
			holder = (HomeListViewHolder) convertView.getTag();

		ImageDisplayHelper.displayImage(holder.imageView, items.get(position).getThumbUrl());
		holder.priceView.setText(items.get(position).getPrice());
		boolean inCart = cartStore.isInCart(items.get(position).getCommodityName());
		// Both branches set the icon because a recycled row may still show another dish's state.
		if (inCart)
			holder.plushIcon.setImageResource(R.mipmap.ic_plush_red);
		else
			holder.plushIcon.setImageResource(R.mipmap.ic_plush);

		int isSetmeal = items.get(position).getIsSetmeal();
		// A getIsSetmeal() of 0 shows the name twice, so "Rice" gives "Rice" and "(Rice)"; any
		// other value uses the split below.
		if (isSetmeal == 0)
		{
			holder.typeView.setText(items.get(position).getCommodityName());
			holder.nameView.setText("(" + items.get(position).getCommodityName() + ")");
		} else
		{
			// A set-meal name is split at "(", so "Combo(A+B)" shows "Combo" and "(A+B)". A name
			// without "(" shows whole in the first view.
			String totalName = items.get(position).getCommodityName();
			int flagIndex = totalName.indexOf("(");
			// indexOf gives -1 when there is no "(", so the cut moves to the end of the name and
			// the second view gets no text.
			if (flagIndex < 0)
				flagIndex = totalName.length();
			holder.typeView.setText(totalName.substring(0, flagIndex));
			holder.nameView.setText(totalName.substring(flagIndex));
		}

		// The listeners are rebuilt on each bind so a recycled row acts on its current position.
		holder.imageView.setOnClickListener(new ListImageClickListener(this, position));
		holder.plushLayout.setOnClickListener(new ListCartClickListener(this, position, holder));

		return convertView;
	}
}
