/*
 * Binds Restaurant records to address rows that show a contact name, a title chosen from
 * getScore(), phone text, the detailed address and a default marker. Views are inflated once and
 * then reused through an AddressViewHolder stored as the row tag. Each bind attaches new click
 * listeners that hold this adapter and the row's position. One opens the edit screen, and the
 * other reports a selection through the AddressSelectListener passed to setListener.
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

import com.belvara.belvara.R;
import com.belvara.model.Restaurant;
import com.belvara.order.UserInfoWriter;

import java.util.List;

public class AddressListAdapter extends BaseAdapter
{
	/**
	 * The two click listeners in this package read this list directly and index it with the
	 * position they were built with.
	 */
	List<Restaurant> addresses = null;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setListener is called. Call it before a non-default row's circle can be
	 * tapped, because that click calls this listener directly.
	 */
	AddressSelectListener listener;

	public AddressListAdapter(Context context, List<Restaurant> addresses)
	{
		this.context = context;
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
	}

	public void setListener(AddressSelectListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return addresses.size();
	}

	@Override
	public Object getItem(int position)
	{
		return addresses.get(position);

	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		AddressViewHolder holder;
		// A recycled row keeps its holder in the tag, so the findViewById lookups run only for
		// newly inflated rows.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.address_item, parent, false);
			holder = new AddressViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_linkman_name);
			holder.genderView = (TextView) convertView.findViewById(R.id.tv_gender);
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_linkman_phone);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_detailed_address);
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.iv_isDefault);
			holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.ly_modify);
			holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
			convertView.setTag(holder);
		} else
			holder = (AddressViewHolder) convertView.getTag();

		holder.nameView.setText(addresses.get(position).getName());
		holder.phoneView.setText(addresses.get(position).getAddress());
		holder.addressView.setText(addresses.get(position).getLogo());

		int isDefault = addresses.get(position).getDistance();
		// A getScore() of 0 shows the sir string, and any other value shows the lady string.
		if (addresses.get(position).getScore() == 0)
			holder.genderView.setText(R.string.sir);
		else
			holder.genderView.setText(R.string.lady);

		// Binding the default row also stores its id through UserInfoWriter, so the stored id
		// follows the last default row drawn. Other rows get the empty circle back, as a recycled
		// row may still show the tick.
		if (isDefault == 1)
		{
			holder.defaultIcon.setImageResource(R.mipmap.ic_tick);
			UserInfoWriter writer = new UserInfoWriter(context);
			writer.setAddressId(addresses.get(position).getId());
		} else
			holder.defaultIcon.setImageResource(R.mipmap.circle);

		holder.editLayout.setOnClickListener(new AddressEditClickListener(this, position));
		holder.selectLayout.setOnClickListener(new AddressDefaultClickListener(this, position));

		return convertView;
	}
}
