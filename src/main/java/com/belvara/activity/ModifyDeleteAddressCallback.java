/*
 * Passes the account API's result string to the edit/delete address screen, then dismisses its
 * loading dialog, so the dialog stays up until handleResult has returned.
 */
package com.belvara.activity;

import com.belvara.api.AccountCallback;

class ModifyDeleteAddressCallback implements AccountCallback {
	final ModifyDeleteAddressActivity activity;

	ModifyDeleteAddressCallback(ModifyDeleteAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.handleResult(result);
		activity.loadingDialog.dismiss();
	}
}
