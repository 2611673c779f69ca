/*
 * Callback that an AddressListAdapter owner implements to receive the position of the tapped row.
 */
package com.belvara.adapter;

public interface AddressSelectListener
{
	public void onAddressSelected(int index);
}
