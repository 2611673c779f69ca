package com.belvara.activity;

import com.belvara.api.AccountCallback;

/**
 * Forwards the nickname reply to the activity.
 */
class ModifyUserNameCallback implements AccountCallback {
	final ModifyUserNameActivity activity;

	ModifyUserNameCallback(ModifyUserNameActivity tar) {
		activity = tar;
	}

	@Override
	public void onResult(String paramString) {
		activity.handleResult(paramString);
	}
}
