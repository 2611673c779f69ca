/*
 * Binds FindShop entries into rows that show the shop name, a distance with a unit suffix, and the
 * address. The constructor loads the unit text once from resources, and every bind appends it.
 * Rows are inflated once and then reused through a FoundViewHolder kept in the row tag.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.belvara.R;
import com.belvara.model.FindShop;

import java.util.List;

public class FoundListAdapter extends BaseAdapter
{
	// 数据源
	private List<FindShop> items;

	// layout解析类
	private LayoutInflater inflater;

	/**
	 * Set from the kilometre string resource in the constructor and shared by every row.
	 */
	private String unit = "";

	public FoundListAdapter(Context context, List<FindShop> items)
	{
		// 根据context上下文加载布局
		this.items = items;
		inflater = LayoutInflater.from(context);

		unit = context.getResources().getString(R.string.kilometre);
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
		FoundViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.found_list_item, parent, false);
			holder = new FoundViewHolder(this);
			holder.tradeView = (TextView) convertView.findViewById(R.id.foud_list_item_tv_trade);
			holder.distanceView = (TextView) convertView.findViewById(R.id.foud_list_item_tv_distance);
			holder.positionView = (TextView) convertView.findViewById(R.id.foud_list_item_tv_position);
			convertView.setTag(holder);
		} else
			holder = (FoundViewHolder) convertView.getTag();

		holder.tradeView.setText(items.get(position).getShopName());
		// getStatus() supplies the number, so a value of 3 shows "3" followed by the unit text.
		holder.distanceView.setText(items.get(position).getStatus() + unit);
		holder.positionView.setText(items.get(position).getAddress());

		return convertView;
	}
}
