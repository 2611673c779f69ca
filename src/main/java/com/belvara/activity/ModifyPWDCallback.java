package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Hands the reply to the activity, then hides the loading dialog.
 */
class ModifyPWDCallback implements AccountCallback {
	final ModifyPWDActivity activity;

	ModifyPWDCallback(ModifyPWDActivity tar) {
		activity = tar;
	}

	@Override
	public void onResult(String paramString) {
		activity.handleResult(paramString);
		activity.loadingDialog.dismiss();
	}
}
