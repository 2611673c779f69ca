/*
 * Passes the delete-address response string to the edit/delete screen through the click listener
 * that sent the request; the activity's handleResult interprets it.
 */
package com.belvara.activity;

import com.belvara.api.AddressCallback;

class DeleteAddressCallback implements AddressCallback {
	final ModifyDeleteAddressClickListener listener;

	DeleteAddressCallback(ModifyDeleteAddressClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(String result) {
		listener.activity.handleResult(result);
	}
}
