package com.belvara.activity;

import com.belvara.api.AddressCallback;

/**
 * Passes the delete reply to the owning activity via the listener.
 */
class DeleteAddressCallback implements AddressCallback {
	final ModifyDeleteAddressClickListener listener;

	DeleteAddressCallback(ModifyDeleteAddressClickListener tar) {
		listener = tar;
	}

	@Override
	public void onResponse(String paramString) {
		listener.activity.handleResult(paramString);
	}
}
