/*
 * Passes the password-change result string to its screen, then dismisses the loading dialog once
 * handleResult has returned.
 */
package com.belvara.activity;

import com.belvara.api.AccountCallback;

class ModifyPWDCallback implements AccountCallback {
	final ModifyPWDActivity activity;

	ModifyPWDCallback(ModifyPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.handleResult(result);
		activity.loadingDialog.dismiss();
	}
}
