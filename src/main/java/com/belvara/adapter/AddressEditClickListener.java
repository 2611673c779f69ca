/*
 * Opens ModifyDeleteAddressActivity for one address row, copying that row's fields into intent
 * extras, and expects a result back in the hosting activity.
 */
package com.belvara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvara.activity.ModifyDeleteAddressActivity;

class AddressEditClickListener implements View.OnClickListener
{
	final int position;
	final AddressListAdapter adapter;

	AddressEditClickListener(AddressListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Each key gets the value of the getter beside it, read from the position fixed when the
		// row was bound. The adapter's context must be an Activity because the launch casts it,
		// and request code 1 is what that activity receives in its result callback.
		Intent intent = new Intent(adapter.context, ModifyDeleteAddressActivity.class);
		intent.putExtra("address_id", adapter.addresses.get(position).getId());
		intent.putExtra("linkman_name", adapter.addresses.get(position).getName());
		intent.putExtra("gender", adapter.addresses.get(position).getScore());
		intent.putExtra("linkman_phone", adapter.addresses.get(position).getAddress());
		intent.putExtra("address", adapter.addresses.get(position).getTel());
		intent.putExtra("detailed_address", adapter.addresses.get(position).getLogo());
		intent.putExtra("isDefault", adapter.addresses.get(position).getDistance());
		((Activity) adapter.context).startActivityForResult(intent, 1);
	}

}
