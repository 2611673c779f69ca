/*
 * Binds Dish records into grid cells that show a thumbnail, praise count, name and an add-to-cart
 * icon. The constructor works out the cell height once from the grid width and the width of a
 * menubar bitmap. Each bind reads the cart icon state from the LocalDatabase singleton. Each bind
 * also attaches fresh listeners: one opens the enlarged picture, and the other toggles the dish in
 * the cart and updates this cell's icon.
 */
package com.belvara.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.Dish;
import com.belvara.vollyImage.ImageDisplayHelper;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter
{
	// 数据源
	List<Dish> items = null;

	// layout解析类
	private LayoutInflater inflater;

	// 单行item项的高度
	private int itemSize;

	Context context;

	private int imageWidth;

	private int gridWidth;

	LocalDatabase cartStore = null;

	public HomeGridAdapter(Context context, List<Dish> data, int gridWidth)
	{
		// 根据context上下文加载布局
		items = data;
		this.gridWidth = gridWidth;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The bitmap is decoded only to read its width. For example, a grid width of 720 and an
		// image width of 120 give (720 - 120) / 2 - 10 = 290.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.menubar_selected);
		imageWidth = bitmap.getWidth();
		itemSize = (gridWidth - imageWidth) / 2 - 10;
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
		HomeGridViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.home_gridview_item, parent, false);

			// New rows get a height of itemSize - 20, which is 270 in that example; recycled rows
			// keep the height they already have.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize - 20));
			holder = new HomeGridViewHolder(this);
			holder.praiseCountView = (TextView) convertView.findViewById(R.id.text_praise);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_commodity_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image_item);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_praise);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rl_add);

			convertView.setTag(holder);
		} else
			holder = (HomeGridViewHolder) convertView.getTag();

		ImageDisplayHelper.displayImage(holder.imageView, items.get(position).getThumbUrl());
		holder.praiseCountView.setText(String.valueOf(items.get(position).getPraiseNumber()));
		holder.nameView.setText(items.get(position).getCommodityName());
		// Both branches set the icon because a recycled cell may still show the previous dish's
		// state.
		if (cartStore.isInCart(items.get(position).getCommodityName()))
			holder.addIcon.setImageResource(R.mipmap.ic_plush_red);
		else
			holder.addIcon.setImageResource(R.mipmap.ic_plush);

		holder.imageView.setOnClickListener(new GridImageClickListener(this, position));
		holder.addLayout.setOnClickListener(new GridCartClickListener(this, position, holder));

		return convertView;
	}
}
