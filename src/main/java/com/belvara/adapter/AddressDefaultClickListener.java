/*
 * Reports a tap on an address row's circle to the adapter's AddressSelectListener, passing that
 * row's position.
 */
package com.belvara.adapter;

import android.view.View;

class AddressDefaultClickListener implements View.OnClickListener
{
	final int position;
	final AddressListAdapter adapter;

	AddressDefaultClickListener(AddressListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		int isDefault = adapter.addresses.get(position).getDistance();
		// Only a getDistance() of 0 is passed on; the adapter ticks rows whose value is 1, so
		// tapping those does nothing.
		if (isDefault == 0)
		{
			adapter.listener.onAddressSelected(position);
		}
	}
}
