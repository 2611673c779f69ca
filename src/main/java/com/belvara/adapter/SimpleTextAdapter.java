/*
 * Shows a list of strings, one per row, in a single text view, and reuses rows through a
 * SimpleTextViewHolder stored as the row tag.
 */
package com.belvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.belvara.R;

import java.util.List;

public class SimpleTextAdapter extends BaseAdapter
{
	private List<String> items;
	
	private LayoutInflater inflater;
	
	private Context context;

	public SimpleTextAdapter(Context context, List<String> items)
	{
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		SimpleTextViewHolder holder;
		if (convertView == null)
		{
			// With a null root, the item's own layout_width and layout_height attributes are not
			// applied; the other adapters in this package pass the parent with attachToRoot false
			// instead.
			convertView = inflater.inflate(R.layout.item, null);
			holder = new SimpleTextViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else
			holder = (SimpleTextViewHolder) convertView.getTag();

		// Set on every bind because a reused row still holds the text of its earlier position.
		holder.textView.setText(items.get(position));

		return convertView;
	}
}
