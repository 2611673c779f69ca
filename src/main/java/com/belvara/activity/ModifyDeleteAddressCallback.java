package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Hands the server reply to the activity, then hides the loading dialog.
 */
class ModifyDeleteAddressCallback implements AccountCallback {
	final ModifyDeleteAddressActivity activity;

	ModifyDeleteAddressCallback(ModifyDeleteAddressActivity tar) {
		activity = tar;
	}

	@Override
	public void onResult(String paramString) {
		activity.handleResult(paramString);
		activity.loadingDialog.dismiss();
	}
}
