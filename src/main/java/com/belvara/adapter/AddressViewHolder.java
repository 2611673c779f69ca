/*
 * Caches the views of one address row so a recycled row can skip findViewById; AddressListAdapter
 * fills it once for each inflated row.
 */
package com.belvara.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder
{
	TextView nameView;
	TextView genderView;
	TextView phoneView;
	TextView addressView;
	ImageView defaultIcon;
	RelativeLayout selectLayout;
	RelativeLayout editLayout;

	final AddressListAdapter adapter;
	
	AddressViewHolder(AddressListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
